/*
 * Shows a star's name, sex, birthday, biography and photo. showStar records the requested name,
 * clears any earlier star, draws placeholders and then asks AppSettings to load the star. A
 * non-null immediate result is drawn at once, and otherwise StarLoadedListener receives it later.
 * The photo area is sized from the screen when views are bound, the image arrives through
 * AsyncImageLoader with a default bitmap shown meanwhile, and fitImageView scales the height to
 * keep the image's proportions. onDestroy clears the star and handler and sets the destroyed flag.
 */
package com.elnotra.view.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.Size;
import com.elnotra.util.AppSettings;
import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.util.StringUtil;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Person;
import com.ixtetro.icontrol.util.Logger;

public class StarFragment extends Fragment {

	 CustomDialog starEntity;
	
	private TextView nameView;

	private TextView sexView;

	private TextView birthdayView;

	private TextView fileView;

	private View photoLayout; // 照片所在区与单元尺寸相适应的包含布局
	
	
	 ImageView photoView; // 明星照片展示ImageView

	
	private String starName; // 要查找显示的明星名字

	 Person star; // 要查找显示的明星

	 Handler handler;

	 boolean destroyed;
	 
	 private Size photoSize; // 照片尺寸

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("StarFragment",
				"onCreateView................................container = "
						+ container);

		View view = null;
		view = inflater.inflate(R.layout.fragment_star, container, false);

		bindViews(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.d("StarFragment",
				"onAttach.................activity = " + activity);

		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d("StarFragment",
				"onCreate................................");

		// Created here and set to null in onDestroy.
		handler = new StarMessageHandler(this);

	}

	@Override
	public void onDestroy() {
		Logger.w("StarFragment",
				"onDestroy................................");

		super.onDestroy();

		star = null;

		handler = null;

		destroyed = true;
	}

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.txtview_star_name);

		sexView = (TextView) view.findViewById(R.id.txtview_star_sex);

		birthdayView = (TextView) view.findViewById(R.id.txtview_star_birthday);

		fileView = (TextView) view.findViewById(R.id.txtview_star_file);

		photoLayout = view.findViewById(R.id.rlayout_star_photo);
		photoView = (ImageView) view.findViewById(R.id.imgview_star_photo);

		// 调整photoLayout尺寸
		computePhotoSize();
		// computePhotoSize must run first, because it fills photoSize from the activity's
		// orientation and the screen size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoLayout
				.getLayoutParams();
		params.width = photoSize.getWidth();
		params.height = photoSize.getHeight();
		photoLayout.setLayoutParams(params);

	}

	final void refresh() {
		showStarInfo();
		showPhoto();
	}

	public void showStar(String star_name) {

		Logger.d("StarFragment",
				"showTv.......展示指定名字的“影视明星”信息.........star_name = "
						+ star_name);

		starName = star_name;

		// Clearing the old star before the first refresh keeps its details from showing; fields
		// fall back to the requested name or N/A.
		star = null;

		refresh();

		// With no name only placeholders are shown and no load is started.
		if (star_name == null) {
			Logger.e(
					"StarFragment",
					"showTv.....展示指定名字的“影视明星”信息..........star_name == null");
			return;

		} else {
			Logger.w("StarFragment",
					"showTv.......展示指定名字的“影视明星”信息....star_name -> "
							+ star_name);

			star = AppSettings.getInstance().loadStar(star_name,
					new StarLoadedListener(this));

			if (star != null) {
				refresh();
			}

		}

	}

	private void showStarInfo() {
		
		// Name order: the loaded star's name, then the requested non-empty name, else N/A.
		if (star != null && star.getName() != null) {
			nameView.setText(getResources().getString(
					R.string.tvshow_star_name)
					+ ": " + star.getName());
		} else if (starName != null && !starName.equals("")) {
			nameView.setText(getResources().getString(
					R.string.tvshow_star_name)
					+ ": " + starName);
		} else {
			nameView.setText(getResources().getString(
					R.string.tvshow_star_name)
					+ ": N/A");
		}

		// 明星性别
		if (star != null && star.getSex() != null) {
			// Only this branch sets the view visible; the N/A branch leaves visibility unchanged.
			sexView.setVisibility(View.VISIBLE);
			sexView.setText(getResources().getString(R.string.tvshow_star_sex)
					+ ": " + star.getSex());
		} else {
			sexView.setText(getResources().getString(R.string.tvshow_star_sex)
					+ ": N/A");
		}

		// 明星生日
		if (star != null && star.getBirthday() != null) {
			birthdayView.setText(getResources().getString(
					R.string.tvshow_star_birthday)
					+ ": " + star.getBirthday());
		} else {
			birthdayView.setText(getResources().getString(
					R.string.tvshow_star_birthday)
					+ ": N/A");
		}

		// 明星介绍
		if (star != null && star.getFile() != null) {
			// Only the exact spellings <BR> and <br/> become line breaks before the extra spacing
			// is filtered.
			fileView.setText(StringUtil.filteExtraBlackSpace(star.getFile()
					.replace("<BR>", "\n").replace("<br/>", "\n")));
		} else
			fileView.setText("N/A");
	}
	
	

	private void showPhoto() {

		if (star != null && star.getPhoto() != null) {
			// The tag records which photo address this view is currently meant to show.
			photoView.setTag(star.getPhoto());
			Bitmap img = AsyncImageLoader.getInstance().loadImage(star.getPhoto(),
					new StarImageLoadListener(this));
			if (img != null) {

				Logger.i(
						"StarFragment",
						"showImg...........获取到缓存的“影视明星”照片.....img = "
								+ img);

				photoView.setImageBitmap(img);

				fitImageView(photoView, img);

			} else {

				Logger.v(
						"StarFragment",
						"showImg..........未获取到缓存图片，异步加载，现临时设置默认图片.....");

				// The default picture stands in until the asynchronous load delivers the photo.
				img = AsyncImageLoader.getInstance().loadDefaultTvShowImage();

				photoView.setImageBitmap(img);

				fitImageView(photoView, img);

			}

		} else {
			Bitmap defaultimg = AsyncImageLoader.getInstance()
					.loadDefaultTvShowImage();
			photoView.setImageBitmap(defaultimg);
			fitImageView(photoView, defaultimg);
		}

	}
	
	
	private void computePhotoSize() {

		int w =0;
		// In landscape, an eighth of the shorter screen side is subtracted. For 1920 by 1080, w =
		// 1920 - 135 = 1785 and widthUnit = 1785*3/8 = 669. A portrait width of 1080 gives 405.
		if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			int hi = (ScreenAdapter.screenWidth > ScreenAdapter.screenHeight)? ScreenAdapter.screenHeight: ScreenAdapter.screenWidth;
			w = (ScreenAdapter.screenWidth - hi / 8);
		}
		else {
			w = ScreenAdapter.screenWidth;
		}
		int widthUnit = (w * 3 / 8);
		this.photoSize = new Size(widthUnit,(float)(1.4));
		Logger.e("StarFragment", "initSize..............UNIT_SIZE = "+JsonUtil.toJSONString(photoSize));
	}

	void fitImageView(ImageView imgView, Bitmap img) {
		if (imgView != null && img != null) {
			// photoSize is still null if this runs before bindViews has sized the photo area.
			if(photoSize == null){
				computePhotoSize();
			}

			int imgWidth = img.getWidth();

			int imgHeight = img.getHeight();

			Logger.d("StarFragment",
					"fitImgView.....imgWidth=" + imgWidth + ",imgHeight="
							+ imgHeight);

			ViewGroup.LayoutParams params = imgView.getLayoutParams();
			
			params.width = photoSize.getWidth();

			// Height keeps the image's aspect ratio at the fixed width. A 300 by 400 image at
			// width 405 gets height 400*405/300 = 540.
			params.height = imgHeight * (params.width) / imgWidth;
			Logger.w("StarFragment",
					"fitImgView.....params.width=" + params.width
							+ ",params.height=" + params.height);
			imgView.setLayoutParams(params);

		}
	}

}
