package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.regex.generatoreditor.R;

import compat.ContentSupport;
import compat.ViewState;

import graphics.DrawableTinting;

import java.util.WeakHashMap;

import ripple.RippleColors;
import ripple.RippleMaskDrawable;

import common.MaterialShapeLayer;
import common.ShapeBackgroundDrawable;
import common.ShapeModel;

import theme.ThemeColors;

/**
 * Builds and updates a MaterialButton's layered background: fill, stroke, ripple mask and insets.
 */
public final class MaterialButtonHelper{
	public static final boolean rippleSupported;
    public static final boolean legacyPreLollipop;

    public final MaterialButton button;
    public ShapeModel shapeModel;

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

    public LayerDrawable backgroundLayers;
    public Drawable rippleMask;

    static{
        // Fixed to true, so applyBackground takes the RippleDrawable path.
        rippleSupported = true;
        // True on API 22 and lower.
        legacyPreLollipop = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeModel){
        this.button = button;
        this.shapeModel = shapeModel;
        this.strokeSet = false;
        this.initialized = false;
    }

    public final void updateShapeAppearance(ShapeModel shapeModel){
        this.shapeModel = shapeModel;
        // On these devices, before the background is first built, it is built whole. The padding
        // is read before and written back after, so setting the background cannot change it.
        if(legacyPreLollipop && !initialized){
            WeakHashMap<View, ViewState> viewStates = ContentSupport.viewStates;
            int paddingStart = ContentSupport.ViewPaddingCompat.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = ContentSupport.ViewPaddingCompat.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            applyBackground();
            ContentSupport.ViewPaddingCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        }else{
            // Otherwise the new shape goes to each existing layer. Each getter returns null until
            // applyBackground has run.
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
        WeakHashMap<View, ViewState> viewStates = ContentSupport.viewStates;
        int paddingStart = ContentSupport.ViewPaddingCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ContentSupport.ViewPaddingCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets must be read before the fields are overwritten, to get the change below.
        int topInsets = this.insetTop;
        int bottomInsets = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if(!initialized){
            applyBackground();
        }
        // Shift the padding by the change of the insets
        ContentSupport.ViewPaddingCompat.setPaddingRelative(button, paddingStart, paddingTop + (insetTop - topInsets), paddingEnd, paddingBottom + (insetBottom - bottomInsets));
    }

    /**
     * Layer order is a contract. Fill is at 0 and the stroked, tinted background is at 1, inside
     * the InsetDrawable. The ripple mask sits beside or above them. The getters below index by
     * this order.
     */
    public final void applyBackground(){
        Drawable drawable;
        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable(shapeModel);
        backgroundDrawable.attachContext(button.getContext());
        DrawableTinting.Impl.setTintList(backgroundDrawable, backgroundTint);
        if(tintMode != null){
            DrawableTinting.Impl.setTintMode(backgroundDrawable, tintMode);
        }
        backgroundDrawable.setStroke(strokeWidth, strokeTint);

        ShapeBackgroundDrawable fillDrawable = new ShapeBackgroundDrawable(shapeModel);
        // The fill layer is transparent. Only its stroke draws, in the surface colour when
        // useSurfaceColor is set.
        fillDrawable.setTint(0);
        fillDrawable.setSolidStroke(strokeWidth, useSurfaceColor ?
                ThemeColors.resolveColor(button, R.attr.colorSurface) :
                0);

        if(rippleSupported){
            rippleMask = new ShapeBackgroundDrawable(shapeModel);
            // Opaque tint. A RippleDrawable uses the mask for its shape, not its colour.
            DrawableTinting.Impl.setTint(rippleMask, -1);
            RippleDrawable rippleDrawable = new RippleDrawable(RippleColors.toRippleColors(rippleColor),
                    new InsetDrawable(new LayerDrawable(new Drawable[]{fillDrawable, backgroundDrawable}),
                            insetLeft, insetTop, insetRight, insetBottom),
                    rippleMask);
            drawable = rippleDrawable;
            // RippleDrawable is itself a LayerDrawable: layer 0 is the inset content and layer 1
            // is the mask.
            backgroundLayers = rippleDrawable;
        }else{
            ShapeModel shapeModel = this.shapeModel;
            rippleMask = new RippleMaskDrawable(shapeModel);
            DrawableTinting.Impl.setTintList(rippleMask, RippleColors.toRippleColors(rippleColor));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fillDrawable, backgroundDrawable, rippleMask});
            backgroundLayers = layerDrawable;
            Drawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
            drawable = insetDrawable;
        }
        button.setInternalBackground(drawable);
        // Elevation can only go on the layer once it exists, so this runs after the background is
        // set.
        ShapeBackgroundDrawable backgroundLayer = getBackgroundLayer(false);
        if(backgroundLayer != null){
            backgroundLayer.setElevation(elevation);
        }
    }

    /**
     * Reapplies stroke width and colours to existing layers. It does nothing before the background
     * is built.
     */
    public final void updateTint(){
        ShapeBackgroundDrawable backgroundDrawable = getBackgroundLayer(false);
        ShapeBackgroundDrawable fillDrawable = getBackgroundLayer(true);
        if(backgroundDrawable != null){
            backgroundDrawable.setStroke(strokeWidth, strokeTint);
            if(fillDrawable != null){
                fillDrawable.setSolidStroke(strokeWidth, useSurfaceColor ?
                        ThemeColors.resolveColor(button, R.attr.colorSurface) :
                        0);
            }
        }
    }

    /**
     * The mask is layer 1 of the RippleDrawable, or layer 2 of the plain LayerDrawable. Returns
     * null while no such layer exists.
     */
    public final MaterialShapeLayer getRippleMaskDrawable(){
        if(backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 1){
            return (MaterialShapeLayer) (backgroundLayers.getNumberOfLayers() > 2
                    ? backgroundLayers.getDrawable(2)
                    : backgroundLayers.getDrawable(1));
        }else{
            return null;
        }
    }

    public final ShapeBackgroundDrawable getBackgroundLayer(boolean useSurfaceColor){
        if(backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 0){
            // With ripple, the shape layers sit inside the InsetDrawable at layer 0 and must be
            // unwrapped.
            LayerDrawable innerLayers =
                    (LayerDrawable)
                            (rippleSupported ? ((LayerDrawable) ((InsetDrawable) backgroundLayers.getDrawable(0)).getDrawable()) : backgroundLayers);
            // true selects the fill layer (0); false selects the stroked background (1).
            return (ShapeBackgroundDrawable) innerLayers.getDrawable(!useSurfaceColor ? 1 : 0);
        }else{
            return null;
        }
    }
}
