/*
 * Lays out RecyclerView items like LinearLayoutManager, but turns off predictive item animations
 * and catches exceptions thrown during child layout, printing the stack trace instead of letting
 * it propagate.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

   public MyLinearLayoutManager(int orientation) {
      // LinearLayoutManager(Context, int, boolean) does not use its context
      super(null, orientation, false);
   }

   @Override
   public final boolean supportsPredictiveItemAnimations() {
      // Returning false stops RecyclerView from running the pre-layout pass that predictive
      // animations need.
      return false;
   }

   @Override
   public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }
}
