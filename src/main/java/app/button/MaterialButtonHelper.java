/*
 * Builds and updates the layered background of a MaterialButton from stored shape, inset, stroke,
 * tint and ripple settings. applyBackground assembles the drawable stack and records it in
 * backgroundLayers. getBackgroundLayer and getRippleMaskDrawable then take single layers back out
 * of that stack by index, so that updateShapeAppearance and updateTint can change them in place.
 * The settings fields must be set before applyBackground runs, because each layer reads them only
 * when it is built.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.regex.generatoreditor.R;

public final class MaterialButtonHelper{
	/**
	 * Set to true in the static block. As a result, applyBackground always builds a RippleDrawable
	 * and getBackgroundLayer always unwraps an InsetDrawable at index 0.
	 */
	public static final boolean rippleSupported;
    /**
     * True on API 22 and below. There, updateShapeAppearance rebuilds the whole background instead
     * of updating its layers.
     */
    public static final boolean legacyPreLollipop;

    public final MaterialButton button;
    public ShapeAppearanceModel shapeModel;

    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int cornerRadius;
    public int strokeWidth;

	public ColorStateList strokeTint;
	public PorterDuff.Mode tintMode;
	public ColorStateList backgroundTint;
	public ColorStateList rippleColor;
	
	public boolean dirty;
    public boolean useSurfaceColor = false;
    public boolean strokeSet;
    public boolean initialized;
    public int elevation;

    /**
     * The outermost LayerDrawable of the stack: the RippleDrawable itself, or the plain
     * three-layer drawable without ripple support. It is null until applyBackground runs, and both
     * getters return null in that case.
     */
    public LayerDrawable backgroundLayers;
    public Drawable rippleMask;

    static{
        rippleSupported = true;
        legacyPreLollipop = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeModel){
        this.button = button;
        this.shapeModel = shapeModel;
        this.strokeSet = false;
        this.initialized = false;
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeModel){
        this.shapeModel = shapeModel;
        // Installing a new background drawable can replace the button's padding with the
        // drawable's own. The padding is therefore captured first and written back after the
        // rebuild.
        if(legacyPreLollipop && !initialized){
            int paddingStart = ViewCompat.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            applyBackground();
            ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        }else{
            if(getBackgroundLayer(false) != null){
                getBackgroundLayer(false).setShapeAppearanceModel(shapeModel);
            }
            if(getBackgroundLayer(true) != null){
                getBackgroundLayer(true).setShapeAppearanceModel(shapeModel);
            }
            if(getRippleMaskDrawable() != null){
                getRippleMaskDrawable().setShapeAppearanceModel(shapeModel);
            }
        }
    }

    public final void updateInsets(int insetTop, int insetBottom){
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets are kept so the padding moves by the difference. Example: insetTop going
        // from 0 to 6 with paddingTop 10 gives paddingTop 16, keeping the content at the same
        // distance from the visible background.
        int topInsets = this.insetTop;
        int bottomInsets = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        // The InsetDrawable takes the insets only when it is built, so the background is rebuilt
        // for the new values to take effect.
        if(!initialized){
            applyBackground();
        }
        // Shift the padding by the change of the insets
        ViewCompat.setPaddingRelative(button, paddingStart, paddingTop + (insetTop - topInsets), paddingEnd, paddingBottom + (insetBottom - bottomInsets));
    }

    public final void applyBackground(){
        Drawable drawable;
        // The tinted, stroked layer that shows the button's color; getBackgroundLayer(false)
        // returns it.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeModel);
        backgroundDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
        if(tintMode != null){
            DrawableCompat.setTintMode(backgroundDrawable, tintMode);
        }
        backgroundDrawable.setStroke(strokeWidth, strokeTint);

        // A transparent layer under the background whose stroke is colorSurface or transparent;
        // getBackgroundLayer(true) returns it.
        MaterialShapeDrawable fillDrawable = new MaterialShapeDrawable(shapeModel);
        fillDrawable.setTint(Color.TRANSPARENT);
        fillDrawable.setStroke(strokeWidth, useSurfaceColor ?
                MaterialColors.getColor(button, R.attr.colorSurface) :
                Color.TRANSPARENT);

        if(rippleSupported){
            // The white mask limits the ripple to the shape's outline. As the RippleDrawable's
            // second layer, it is what getRippleMaskDrawable returns at index 1.
            rippleMask = new MaterialShapeDrawable(shapeModel);
            DrawableCompat.setTint(rippleMask, Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                    new InsetDrawable(new LayerDrawable(new Drawable[]{fillDrawable, backgroundDrawable}),
                            insetLeft, insetTop, insetRight, insetBottom),
                    rippleMask);
            drawable = rippleDrawable;
            backgroundLayers = rippleDrawable;
        }else{
            // Without ripple support, the ripple is a third layer drawn over the fill and
            // background layers. getRippleMaskDrawable finds it at index 2.
            rippleMask = new RippleDrawableCompat(shapeModel);
            DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fillDrawable, backgroundDrawable, rippleMask});
            backgroundLayers = layerDrawable;
            drawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }
        button.setBackgroundDrawable(drawable);
        MaterialShapeDrawable backgroundLayer = getBackgroundLayer(false);
        if(backgroundLayer != null){
            backgroundLayer.setElevation(elevation);
        }
    }

    public final void updateTint(){
        // Only the strokes are refreshed, and the fill stroke is updated only when the background
        // layer is present too.
        MaterialShapeDrawable backgroundDrawable = getBackgroundLayer(false);
        MaterialShapeDrawable fillDrawable = getBackgroundLayer(true);
        if(backgroundDrawable != null){
            backgroundDrawable.setStroke(strokeWidth, strokeTint);
            if(fillDrawable != null){
                fillDrawable.setStroke(strokeWidth, useSurfaceColor ?
                        MaterialColors.getColor(button, R.attr.colorSurface) :
                        Color.TRANSPARENT);
            }
        }
    }

    public final Shapeable getRippleMaskDrawable(){
        // With two layers (ripple content and mask), the mask is at index 1. With three layers
        // (fill, background, ripple), the ripple is at index 2.
        if(backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 1){
            return (Shapeable) (backgroundLayers.getNumberOfLayers() > 2
                    ? backgroundLayers.getDrawable(2)
                    : backgroundLayers.getDrawable(1));
        }else{
            return null;
        }
    }

    /**
     * The parameter chooses the layer and shadows the field of the same name: true gives the fill
     * layer at inner index 0, false the background layer at index 1.
     */
    public final MaterialShapeDrawable getBackgroundLayer(boolean useSurfaceColor){
        if(backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 0){
            LayerDrawable innerLayers =
                    (rippleSupported ? ((LayerDrawable) ((InsetDrawable) backgroundLayers.getDrawable(0)).getDrawable()) : backgroundLayers);
            return (MaterialShapeDrawable) innerLayers.getDrawable(!useSurfaceColor ? 1 : 0);
        }else{
            return null;
        }
    }
}
