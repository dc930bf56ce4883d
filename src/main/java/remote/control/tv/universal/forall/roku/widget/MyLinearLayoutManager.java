package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

   public MyLinearLayoutManager(int orientation) {
      super(orientation);
   }

   @Override
   public final boolean J0() {
      return false;
   }

   @Override
   public final void j0(RecyclerView.t recycler, RecyclerView.y_2 state) {
      try {
         super.j0(recycler, state);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }
}
