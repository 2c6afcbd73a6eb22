package z;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;

public final class a_2 extends ConstraintHelper {
    public int k;
    public int l;
    public Barrier m;

    @Override
    public final void init(AttributeSet attributeSet) {
        Barrier helperWidget = new Barrier();
        helperWidget.setBarrierType(0);
        helperWidget.setAllowsGoneWidget(true);
        helperWidget.setMargin(0);
        // m and g hold the same object, so the setters below change the instance this view uses.
        this.m = helperWidget;
        this.mHelperWidget = helperWidget;
        validateParams();
    }

    public boolean getAllowsGoneWidget() {
        return this.m.getAllowsGoneWidget();
    }

    public int getMargin() {
        return this.m.getMargin();
    }

    public int getType() {
        return this.k;
    }

    @Override
    public final void resolveRtl(ConstraintWidget widget, boolean reverse) {
        // Only types 5 and 6 depend on reverse. Type 5 gives 0 normally and 1 reversed. Type 6 is
        // the mirror of that. Every other type passes through unchanged.
        int i = this.k;
        this.l = i;
        // Types 5 and 6 swap when reversed
        if (reverse) {
            if (i == 5) {
                this.l = 1;
            } else if (i == 6) {
                this.l = 0;
            }
        } else if (i == 5) {
            this.l = 0;
        } else if (i == 6) {
            this.l = 1;
        }
        // The resolved value is written only when the widget is a Barrier. Otherwise it stays only
        // in l.
        if (widget instanceof Barrier) {
            ((Barrier) widget).setBarrierType(this.l);
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.m.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int i) {
        // Converts dp to pixels, rounding to the nearest pixel for non-negative input. For
        // example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which is cast to 22.
        this.m.setMargin((int) ((((float) i) * getResources().getDisplayMetrics().density) + 0.5f));
    }

    public void setMargin(int i) {
        // This value is stored as given, with no density scaling.
        this.m.setMargin(i);
    }

    public void setType(int i) {
        this.k = i;
    }

    public a_2(Context context) {
        super(context);
    }
}
