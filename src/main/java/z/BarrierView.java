/*
 * A ConstraintLayout helper whose layout widget is a Barrier created in init. The requested side
 * is kept in type and becomes a widget type only in resolveRtl. That method maps 5 and 6 by layout
 * direction and writes the result when the widget is a Barrier. Margin and gone-widget settings go
 * straight to the barrier.
 */
package z;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;

public final class BarrierView extends ConstraintHelper {
    /**
     * The requested type as given to setType; setting it alone does not change the barrier.
     */
    public int type;
    /**
     * The last result of resolveRtl.
     */
    public int resolvedType;
    public Barrier barrier;

    @Override
    public final void init(AttributeSet attributeSet) {
        // Defaults: type 0, gone widgets allowed, margin 0.
        Barrier helperWidget = new Barrier();
        helperWidget.setBarrierType(0);
        helperWidget.setAllowsGoneWidget(true);
        helperWidget.setMargin(0);
        // barrier and mHelperWidget hold the same object, so the setters below change the instance
        // this view uses.
        this.barrier = helperWidget;
        this.mHelperWidget = helperWidget;
        validateParams();
    }

    public boolean getAllowsGoneWidget() {
        return this.barrier.getAllowsGoneWidget();
    }

    /**
     * Reads the barrier's current margin in pixels, whichever setter wrote it.
     */
    public int getMargin() {
        return this.barrier.getMargin();
    }

    /**
     * Returns the requested type, not the resolved one: after setType(5) and a reversed resolve
     * this still gives 5.
     */
    public int getType() {
        return this.type;
    }

    @Override
    public final void resolveRtl(ConstraintWidget widget, boolean reverse) {
        // Only types 5 and 6 depend on reverse. Type 5 gives 0 normally and 1 reversed. Type 6 is
        // the mirror of that. Every other type passes through unchanged.
        int type = this.type;
        this.resolvedType = type;
        // Types 5 and 6 swap when reversed
        if (reverse) {
            if (type == 5) {
                this.resolvedType = 1;
            } else if (type == 6) {
                this.resolvedType = 0;
            }
        } else if (type == 5) {
            this.resolvedType = 0;
        } else if (type == 6) {
            this.resolvedType = 1;
        }
        // The resolved value is written only when the widget is a Barrier. Otherwise it stays only
        // in resolvedType.
        if (widget instanceof Barrier) {
            ((Barrier) widget).setBarrierType(this.resolvedType);
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.barrier.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int margin) {
        // Converts dp to pixels, rounding to the nearest pixel for non-negative input. For
        // example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which is cast to 22.
        this.barrier.setMargin((int) ((((float) margin) * getResources().getDisplayMetrics().density) + 0.5f));
    }

    public void setMargin(int margin) {
        // This value is stored as given, with no density scaling.
        this.barrier.setMargin(margin);
    }

    /**
     * Reaches the widget only at the next resolveRtl.
     */
    public void setType(int type) {
        this.type = type;
    }

    public BarrierView(Context context) {
        super(context);
    }
}
