/*
 * Inflates the control header layout into this ConstraintLayout and looks up four tab containers
 * (remote, touch, channel, app), each with an icon and a label. Each container gets a tab selector
 * object built with this view as its click listener. The channel tab starts hidden, and only the
 * remote icon starts selected. setContentHeight resizes the content area and the tabs together,
 * and updateLabel switches the app tab text between two string resources.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.R;

public class RemoteTabView extends ConstraintLayout {
   public LinearLayout remoteTab;
   public ImageView remoteIcon;
   public AppCompatTextView remoteLabel;
   public LinearLayout touchTab;
   public ImageView touchIcon;
   public AppCompatTextView touchLabel;
   public LinearLayout channelTab;
   public ImageView channelIcon;
   public AppCompatTextView channelLabel;
   public LinearLayout appTab;
   public ImageView appIcon;
   public AppCompatTextView appLabel;
   public ViewGroup contentLayout;
   public LayoutParams remoteParams;
   public LayoutParams touchParams;
   public LayoutParams channelParams;
   public LayoutParams appParams;

   public TabListener listener;
   public boolean flag = false;

   public RemoteTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);

      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.view_control_header, this);

      contentLayout = view.findViewById(R.id.content_layout);

      remoteTab = view.findViewById(R.id.remote);
      // The cast needs each tab to be a direct child of a ConstraintLayout in the inflated layout,
      // otherwise it throws ClassCastException.
      remoteParams = (LayoutParams) remoteTab.getLayoutParams();

      remoteIcon = remoteTab.findViewById(R.id.remote_img);
      remoteLabel = remoteTab.findViewById(R.id.remote_txt);
      remoteTab.setOnClickListener(new SecondTabSelector(this));

      touchTab = view.findViewById(R.id.touch);
      touchParams = (LayoutParams) touchTab.getLayoutParams();

      touchIcon = view.findViewById(R.id.touch_img);
      touchLabel = view.findViewById(R.id.touch_txt);
      touchTab.setOnClickListener(new FirstTabSelector(this));

      channelTab = view.findViewById(R.id.chan);
      // The channel tab is hidden from the start but still fully wired, so making it visible needs
      // no further setup.
      channelTab.setVisibility(GONE);
      channelParams = (LayoutParams) channelTab.getLayoutParams();
      channelIcon = view.findViewById(R.id.chan_img);
      channelLabel = view.findViewById(R.id.chan_txt);
      channelTab.setOnClickListener(new ThirdTabSelector(this));

      appTab = view.findViewById(R.id.app);
      appParams = (LayoutParams) appTab.getLayoutParams();
      appIcon = view.findViewById(R.id.app_img);
      appLabel = view.findViewById(R.id.app_txt);
      appTab.setOnClickListener(new FourthTabSelector(this));

      remoteIcon.setSelected(true);
   }

   /**
    * Every tab gets 86.3% of the content height, for example 100 px gives 86 px tabs. The layout
    * params are changed in place, so the new heights apply on the next layout pass.
    */
   public void setContentHeight(int height) {
      if (null != contentLayout) {
         contentLayout.getLayoutParams().height = height;
      }

      int itemH = (int) (height * 0.863f);
      if (null != remoteTab) {
         remoteTab.getLayoutParams().height = itemH;
      }
      if (null != touchTab) {
         touchTab.getLayoutParams().height = itemH;
      }
      if (null != channelTab) {
         channelTab.getLayoutParams().height = itemH;
      }
      if (null != appTab) {
         appTab.getLayoutParams().height = itemH;
      }
   }

   public void setListener(final TabListener listener) {
      this.listener = listener;
   }

   /**
    * A true argument shows the app_sin string on the app tab and false shows the channel string;
    * the field of the same name is not changed.
    */
   public final void updateLabel(boolean flag) {
      if (flag) {
         appLabel.setText(getContext().getString(R.string.app_sin));
      } else {
         appLabel.setText(getContext().getString(R.string.channel));
      }
   }

   public interface TabListener {
      void onRemoteClick();

      void onTouchClick();

      void onChannelClick();

      void onAppClick();
   }
}
