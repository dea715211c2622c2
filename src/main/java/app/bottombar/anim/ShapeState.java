/*
 * Public mutable floats for a button offset, a cradle vertical offset and one value per corner,
 * with no methods of its own.
 */
package app.bottombar.anim;

public final class ShapeState extends com.google.android.material.shape.EdgeTreatment implements Cloneable {
  public float fabOffset;
  public float cradleVerticalOffset;

  public float cornerTopLeft;
  public float cornerTopRight;
  public float cornerBottomLeft;
  public float cornerBottomRight;
}
