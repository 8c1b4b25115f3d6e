// Stand-in for a RayPay SDK callback type (com.a.a.b); it has no methods.
package com.a.a;

public interface b {
}
