package z;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 extends c_2 {
    public int k;
    public int l;
    public w.a_2 m;

    @Override // z.c_2
    public final void g(AttributeSet attributeSet) {
        w.a_2 helperWidget = new w.a_2();
        helperWidget.s0 = 0;
        helperWidget.t0 = true;
        helperWidget.u0 = 0;
        helperWidget.v0 = false;
        // m and g hold the same object, so the setters below change the instance this view uses.
        this.m = helperWidget;
        this.g = helperWidget;
        i();
    }

    public boolean getAllowsGoneWidget() {
        return this.m.t0;
    }

    public int getMargin() {
        return this.m.u0;
    }

    public int getType() {
        return this.k;
    }

    @Override // z.c_2
    public final void h(w.d_2 widget, boolean reverse) {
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
        // The resolved value is written only when the widget is a w.a_2. Otherwise it stays only
        // in l.
        if (widget instanceof w.a_2) {
            ((w.a_2) widget).s0 = this.l;
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.m.t0 = allowsGoneWidget;
    }

    public void setDpMargin(int i) {
        // Converts dp to pixels, rounding to the nearest pixel for non-negative input. For
        // example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which is cast to 22.
        this.m.u0 = (int) ((((float) i) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setMargin(int i) {
        // This value is stored as given, with no density scaling.
        this.m.u0 = i;
    }

    public void setType(int i) {
        this.k = i;
    }

    public a_2(Context context) {
        super(context);
    }
}
