/*
 * Shows a list of ad-choice options as a dialog menu and carries out the option the user taps.
 * showMenu makes one menu event per option, records in associatedOptions which option each event
 * stands for, appends a trailing close event, and hands the list to a ShareFragment shown in a
 * VideoDialog. Taps come back through onEvent, which finds the option by its event, fires its
 * tracking URL, then copies text or opens a URL and notifies optionListener. dismissMenu closes
 * the dialog and clears menuState and associatedOptions, so isMenuShowing turns false and later
 * events are ignored until showMenu runs again.
 */
package com.my.target;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.ImageButton;

import app.dispatch.TaskDispatcher;
import handlers.AdChoicesMenu;
import handlers.MenuClickListener;
import app.handlers.PendingTasks;
import handlers.UrlTracker;
import handlers.ViewUtils;
import logging.DebugLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdChoicesController implements MenuActions.EventListener
{
    /**
     * Held weakly so an open menu does not keep the caller's Context alive; set by showMenu and
     * read by onEvent.
     */
    public WeakReference contextRef;
    /**
     * Maps each event object created by showMenu to the option it represents, and onEvent looks
     * options up with the event it receives; dismissMenu sets it back to null.
     */
    public HashMap associatedOptions;
    public final Tracking.EventLogger eventLogger;
    public final List options;
    /**
     * Called only for options whose notifiesListener flag is set, and skipped when null.
     */
    public AdChoicesHandler.OptionListener optionListener;
    /**
     * Non-null from showMenu until dismissMenu, which is what isMenuShowing reports.
     */
    public AdChoicesMenu menuState;

    public AdChoicesController(List options, Tracking.EventLogger eventLogger)
    {
        this.options = options;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onEvent(MenuActions.Event event)
    {
        // Type 1 is the close action
        if(event.type == 1)
        {
            dismissMenu();
            return;
        }
        // Every step below needs a live Context, so a missing or collected reference ends the
        // click without closing the menu.
        WeakReference ref = contextRef;
        if(ref == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
            return;
        }
        Context context = (Context)ref.get();
        if(context == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionsController: there is no context, can't process action click");
            return;
        }
        AdChoices.Option option;
        if(associatedOptions == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click");
            return;
        }
        option = (AdChoices.Option)associatedOptions.get(event);
        if(option == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionsController: can't obtain option by menu action.");
            return;
        }
        // The tracking URL is sent for every resolved option before its action runs, using the
        // application context so the queued task does not hold the caller's context.
        String trackingUrl = option.trackingUrl;
        if(!TextUtils.isEmpty(trackingUrl))
        {
            UrlTracker tracker = UrlTracker.instance;
            if(!TextUtils.isEmpty(trackingUrl))
            {
                Context ctx = context.getApplicationContext();
                PendingTasks.execute(new TaskDispatcher(tracker, trackingUrl, ctx, 9));
            }
        }
        String value;
        // Copy options put copyText on the clipboard and return early, so they never open a URL or
        // notify the listener; a null copyText still dismisses the menu.
        if(option.actionType.equals("copy"))
        {
            value = option.copyText;
            if(value != null)
            {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("copied id", value);
                clipboard.setPrimaryClip(clip);
            }
            dismissMenu();
            return;
        }
        // Other options may both open their URL and notify the listener, and each step is skipped
        // on its own condition.
        value = option.url;
        if(!TextUtils.isEmpty(value))
            android.support.v4.media.b_2.N(value, null, null, null, context);
        if(option.notifiesListener)
        {
            AdChoicesHandler.OptionListener listener = optionListener;
            if(listener != null)
                listener.onOptionClicked(context);
        }
        dismissMenu();
    }

    public void showMenu(Context context)
    {
        List list = options;
        // An empty option list shows nothing and leaves menuState unset, so isMenuShowing stays
        // false.
        if(list.size() == 0)
            return;
        eventLogger.getClass();
        AdChoicesMenu menu = new AdChoicesMenu();
        menuState = menu;
        contextRef = new WeakReference(context);
        // An existing map is reused rather than replaced, so earlier entries stay until
        // dismissMenu sets it to null.
        if(associatedOptions == null)
            associatedOptions = new HashMap();
        for(AdChoices.Option option : (List<AdChoices.Option>) list)
        {
            // Each option gets a fresh type-0 event carrying its name, and that event object is
            // the key onEvent uses later.
            MenuActions.Event action = new MenuActions.Event(option.name, 0);
            menu.actions.add(action);
            associatedOptions.put(action, option);
        }

        ArrayList actions = menu.actions;
        // This trailing event becomes the close button further down and is then removed from the
        // rows.
        actions.add(new MenuActions.Event("", 1));
        menu.listenerRef = new WeakReference(this);
        if(actions.isEmpty())
        {
            DebugLogger.debug(null, "AdChoicesOptionMenu: there are no actions, can't present.");
            return;
        }
        WeakReference listenerRef = menu.listenerRef;
        if(listenerRef == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionMenu: there is no listener, can't present");
            return;
        }
        ShareFragment sView = new ShareFragment(context, actions, listenerRef);
        menu.viewRef = new WeakReference(sView);
        // A list holding nothing or only the close event has no option rows, so no dialog opens.
        if(sView.actions.size() == 0 || sView.actions.size() == 1 && ((MenuActions.Event)sView.actions.get(0)).type == 1)
            DebugLogger.debug(null, "AdChoicesOptionsView: there are no actions. Can't open dialog");
        else
        {
            List listAll = sView.actions;
            // The first non-option action becomes the close button
            for (MenuActions.Event action: (ArrayList<MenuActions.Event>) listAll) {
                if (action.type != 0) {
                    sView.closeAction = action;
                    MenuClickListener clickListener = new MenuClickListener(0, sView, action);
                    Context ctx = sView.getContext();
                    ImageButton closeButton = new ImageButton(ctx);
                    Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                    int dp = ViewUtils.dpToPx(1, ctx);
                    // The icon is a square 20 times the value dpToPx returns for 1; if that value
                    // is 3, the bitmap is 60 by 60 pixels with a 6-pixel stroke.
                    int size = dp * 20;

                    Bitmap bitmap = Bitmap.createBitmap(size, size, conf);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setStrokeWidth(dp * 2);
                    paint.setAntiAlias(true);
                    paint.setColor(-5131855);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStyle(Paint.Style.STROKE);

                    // Downward arrow icon
                    Path pathMiddle = new Path();
                    pathMiddle.setFillType(Path.FillType.EVEN_ODD);
                    // With dp at 3 the chevron runs from (3, 21) down to (30, 42) and back up to
                    // (57, 21), inside the 60-pixel square.
                    float top = dp * 7;
                    pathMiddle.moveTo(dp, top);
                    pathMiddle.lineTo(dp * 10, dp * 14);
                    pathMiddle.lineTo(dp * 19, top);
                    canvas.drawPath(pathMiddle, paint);

                    closeButton.setImageBitmap(bitmap);
                    ViewUtils.setBackgroundColors(closeButton, -1, -3158065);
                    closeButton.setOnClickListener(clickListener);
                    sView.closeButton = closeButton;
                    sView.addView(sView.closeButton);
                    // The fragment gets the same listener as the button, so a click on the
                    // fragment itself is handled like a click on the close button.
                    sView.setOnClickListener(clickListener);
                    // Only the first event that is not an option becomes the close button.
                    break;
                }
            }

            MenuActions.Event close = sView.closeAction;
            ArrayList listFiltered = sView.actions;
            // Removing the close event keeps it out of the adapter, so the rows are exactly the
            // options.
            if (close != null) {
                listFiltered.remove(close);
            }

            ShareFragment.ActionsAdapter adapter = new ShareFragment.ActionsAdapter(listFiltered, sView.listenerRef);
            sView.listView.setAdapter(adapter);

            // If building or showing the dialog throws, the error is logged and the view is closed
            // instead of letting the exception escape.
            try {
                Context ctx = sView.getContext();
                Dialog dialog = new VideoDialog(sView, ctx);
                sView.dialogRef = new WeakReference(dialog);
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
                DebugLogger.error(null, "AdChoicesOptionsController: Unable to start adchoices dialog");
                sView.close();
            }
        }
    }

    public void dismissMenu()
    {
        AdChoicesMenu menu = menuState;
        // Does nothing when no menu was shown or it was already dismissed.
        if(menu == null)
            return;
        WeakReference viewRef = menu.viewRef;
        if(viewRef == null)
        {
            DebugLogger.debug(null, "AdChoicesOptionMenu: can't dismiss not existing view");
        } else
        {
            ShareFragment sView = (ShareFragment)viewRef.get();
            if(sView == null)
            {
                DebugLogger.debug(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view");
            } else
            {
                WeakReference dialogRef = sView.dialogRef;
                if(dialogRef != null)
                {
                    VideoDialog dialog = (VideoDialog)dialogRef.get();
                    if(dialog != null)
                        dialog.dismiss();
                }
            }
        }
        // State is cleared even when the view or dialog was already gone, so a later onEvent stops
        // at the missing associatedOptions and isMenuShowing returns false.
        menuState = null;
        associatedOptions = null;
    }

    public boolean isMenuShowing()
    {
        return menuState != null;
    }
}
