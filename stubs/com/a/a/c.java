// Stand-in for a RayPay SDK callback type (com.a.a.c); it has no methods.
package com.a.a;

public interface c {
}
