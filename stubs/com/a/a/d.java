// Stand-in for a RayPay SDK callback type (com.a.a.d); it has no methods.
package com.a.a;

public interface d {
}
