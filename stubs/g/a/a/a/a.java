// Stand-in for the speech translation SDK's result listener (name as its callers use it).
package g.a.a.a;

import g.a.a.a.i.b_2;

/**
 * Gets each recognition result; type 0 is a final result.
 */
public interface a {
    void a(int type, b_2 result);
}
