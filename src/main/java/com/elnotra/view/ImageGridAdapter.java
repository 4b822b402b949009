/*
 * Builds one ImageView per drawable id, each sized to the given width and height with 2-pixel
 * padding, and hands these same views to the grid as its cells. SetFocus resets the tab images to
 * their normal drawables and then swaps in the selected drawable for the chosen position. It
 * expects three images when the TV tab is shown and two otherwise.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.NetworkUtil;

public class ImageGridAdapter extends BaseAdapter
{
    /* 定义Context */
 private Context   mContext;
 /* 定义图片数组 */
 private ImageView[] mImages ;
 
 private int mode;
 
 public ImageGridAdapter(Context c, int[] pIds, int width, int height, int nowmode)
 {
  mContext = c;
  mode=nowmode;
  /* 创建与图片总数相同的ImageView数组 */
  mImages = new ImageView[pIds.length];
  /* 根据图片数量初始化ImageView */
  for (int i = 0; i < pIds.length; i++)
  {
   /* 实例化ImageView */
   mImages[i] = new ImageView(mContext);
   /* 定义组件布局 */
   AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width,height);
   /* 分配组件布局 */
   mImages[i].setLayoutParams(lp);
   mImages[i].setAdjustViewBounds(false);
   mImages[i].setPadding(2, 2, 2, 2);
   /* 设置图片 */
   mImages[i].setImageResource(pIds[i]);
  }
  
 }
 
 /* 获得数量 */
 public int getCount()
 {
  return mImages.length;
 }

 /* 获得当前 */
 public Object getItem(int position)
 {
  // Returns the position itself, boxed as an Integer, not the ImageView.
  return position;
 }

 /* 获得当前图片ID */
 public long getItemId(int position)
 {
  return position;
 }
 
 /* 设置当前图片 */
 public void SetFocus(int position)
 {
   /* 预设为normal图片 */
   mImages[0].setImageResource(R.drawable.img_navi_remote_normal);
   
   /* SDK版本高于10且非海外版时，显示电视tab */
   if(NetworkUtil.getSystemSDKVer()>10 && !AppSettings.isOverseaVersion() )
   {
	   // In the three-tab layout index 1 is the TV tab and index 2 is the More tab. Otherwise
	   // index 1 is More, and only indices 0 and 1 are written.
	   mImages[1].setImageResource(R.drawable.img_navi_tv_normal);
	   mImages[2].setImageResource(R.drawable.img_navi_more_normal);
   }else{
	   mImages[1].setImageResource(R.drawable.img_navi_more_normal);
   }

   /* 若为当前项则设置为selected图片 */
   if (position == 0)
   {
    mImages[position].setImageResource(R.drawable.img_navi_remote_selected);
   }
   
   // The same SDK and region test decides what position 1 means. With SDK 11 outside the oversea
   // version, position 1 gets tv_selected; on SDK 10, position 1 gets more_selected. Positions
   // outside the handled ones leave every tab normal.
   if(NetworkUtil.getSystemSDKVer()>10 && !AppSettings.isOverseaVersion())
   {
	   if (position == 1)
	   {
	    mImages[position].setImageResource(R.drawable.img_navi_tv_selected);
	   }
	   else if (position == 2)
	   {
	    mImages[position].setImageResource(R.drawable.img_navi_more_selected);
	   }
   }else{
	   if (position == 1)
		   mImages[position].setImageResource(R.drawable.img_navi_more_selected);
   }
 }

 /* 获得ImeageView */
 public View getView(int position, View convertView, ViewGroup parent)
 {
  // Each position always gets its own prebuilt view, even when a convertView is offered.
  return mImages[position];
 }

}
