// Stand-in for the MM billing SDK's callback type (mm.a.a.a_2); it has no methods.
package mm.a.a;

public interface a_2 {
}
