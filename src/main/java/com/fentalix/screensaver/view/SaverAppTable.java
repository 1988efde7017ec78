/*
 * Shows a single row of four square shortcut icons taken from the saved app settings, and starts
 * the matching app when one is tapped. The constructor loads the settings data, builds the row
 * with initView, then sets visibility through updateConfigs. The icons and the click lookup both
 * read the same mAppsInfo list, which is loaded once. Each cell's view id is its index in that
 * list, and the touch listener uses it to find the intent to start.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.fentalix.screensaver.ldw.R;
import com.fentalix.screensaver.tool.SettingAppsDataManager;
import com.fentalix.screensaver.tool.ShortcutStatusManager;
import com.fentalix.tool.AppsManager;
import com.fentalix.tool.BitmapUtils;
import com.fentalix.tool.Utils;

public class SaverAppTable extends TableLayout {
    
    /**
     * Loaded once in the constructor. initView and the touch listener read its mAppsInfo by index
     * 0 to 3, so it needs at least mShowAppsCount entries or get throws.
     */
    private SettingAppsDataManager mSettingAppsDataManager;
    private final int mShowAppsCount = 4;
    private final int mPadding = 10;
    private Context mContext;
    private boolean mIsLive = false;
    /**
     * Index of the last cell released, written on each ACTION_UP just before it is used to look up
     * the app.
     */
    private int mClickedItem;
    
    public SaverAppTable(Context context) {
        super(context);
        mContext = context;
        mSettingAppsDataManager = new SettingAppsDataManager(mContext);
        mSettingAppsDataManager.loadSettingsAppsData();
        initView();
        updateConfigs();
    }
    
    /**
     * Shows the table only while the shortcut status is on. Hiding uses INVISIBLE, so the row
     * keeps its space in the layout. If mContext is null, the previous mIsLive value is kept.
     */
    public void updateConfigs(){
        if (mContext != null)
        {
            mIsLive = ShortcutStatusManager.getShortcutStatus(mContext);
        }
        if (!mIsLive)
        {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
    
    public void initView(){
        if (mContext == null)
        {
            return;
        }

        LayoutParams rowLP;
        TableRow curRow;
        TableRow.LayoutParams chlidLP;
        // Sizes scale with the screen width. Each cell is a square of screenWidth/4 minus
        // screenWidth*20/480, and the margins add screenWidth*10/480 on each side, so a cell plus
        // its two margins fills a quarter of the width: at 720 px that is 150 + 15 + 15 = 180.
        // Integer division may leave a few pixels over.
        int screenWidth = Utils.getScreenWidth(mContext);
        chlidLP = new TableRow.LayoutParams(screenWidth / mShowAppsCount
                - screenWidth * 20 / 480, screenWidth / mShowAppsCount - screenWidth * 20 / 480);
        chlidLP.setMargins(screenWidth * mPadding / 480, screenWidth * mPadding / 480, screenWidth * mPadding / 480,
                screenWidth * mPadding / 480);
        rowLP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        curRow = new TableRow(mContext);
        curRow.setLayoutParams(rowLP);

        for (int i = 0; i < mShowAppsCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(chlidLP);
            imageView.setPadding(screenWidth * mPadding / 480, screenWidth * mPadding / 480, screenWidth * mPadding / 480,
                    screenWidth * mPadding / 480);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The id equals the list index, and the touch listener reads it back with getId to
            // choose the app.
            imageView.setId(i);
            imageView.setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(mContext, "app_grid_unselected_bg.png"));
            // Falls back to a settings icon when the slot has no icon of its own.
            if (mSettingAppsDataManager.mAppsInfo.get(i).getIcon() != null)
            {
                imageView.setImageDrawable(mSettingAppsDataManager.mAppsInfo.get(i).getIcon());
            } else {
                imageView.setImageDrawable(BitmapUtils.changeAssetsToDrawable(mContext, "setting_icon.png"));
            }
            imageView.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The pressed background is shown on touch down and restored on touch up
                        // or cancel.
                        v.setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(mContext, "app_grid_selected_bg.png"));
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(mContext, "app_grid_unselected_bg.png"));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mClickedItem = v.getId();
                        v.setBackgroundDrawable(BitmapUtils.changeAssetsToDrawable(mContext, "app_grid_unselected_bg.png"));
                        int x = (Float.valueOf(event.getX())).intValue();
                        int y = (Float.valueOf(event.getY())).intValue();
                        // The release counts as a click only if it lands inside the cell's own
                        // bounds, so dragging off the icon before lifting starts nothing.
                        // Utils.isInRect excludes the edges, so an x or y of exactly 0 also
                        // misses.
                        Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
                        if (Utils.isInRect(rect, x, y))
                        {
                            // A slot with no intent, or with an empty package name, is treated as
                            // unset: it shows a prompt to set it up in the main view instead of
                            // launching.
                            if (mSettingAppsDataManager.mAppsInfo.get(mClickedItem).getIntent() != null )
                            {
                                if (!mSettingAppsDataManager.mAppsInfo.get(mClickedItem).getIntent().getPackageName().equals(""))
                                {
                                    AppsManager.startApp(mContext, mSettingAppsDataManager.mAppsInfo.get(mClickedItem).getIntent());
                                }else {
                                    Toast.makeText(mContext,
                                            R.string.goto_main_view_set,
                                            Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(mContext,
                                        R.string.goto_main_view_set,
                                        Toast.LENGTH_LONG).show();
                            }                           
                        }
                        
                    }
                    // Consuming every event keeps the later MOVE, UP and CANCEL events coming to
                    // this view after the DOWN.
                    return true;
                }
            });
            curRow.addView(imageView);
        }
        addView(curRow);       
    }
}
