/*
 * Makes CurveBase concrete and instantiable without adding any members.
 */
package app.sync;

public class Curve extends CurveBase {
}
