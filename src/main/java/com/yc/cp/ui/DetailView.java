/*
 * Builds a detail screen entirely in code and lets callers fill it through setters. A white
 * vertical column holds a green title bar, a scrolling body and a bottom button row. The body has
 * an icon, a table of six prefixed labels, a thumbnail bar, a collapsible description, and a grid
 * that swaps with a progress spinner. A dark full-screen gallery is stacked over the column in the
 * same RelativeLayout and starts hidden. Clicks on tagged controls and grid items are relayed to
 * listeners the caller registers, and package helper listeners read and change the package-visible
 * fields directly.
 */
package com.yc.cp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.yc.cp.BitmapAdapter;
import com.yc.cp.task.ImageLoader;
import com.yc.cp.util.DensityUtil;
import com.yc.cp.util.ImageUtil;
import com.yc.cp.util.Logger;
import com.yc.cp.util.StringDecoder;
import com.yc.cp.util.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the one click listener for every tagged control and as the grid's item listener,
 * passing each event on to the caller. As the GalleryCallback of the thumbnail bar, it opens the
 * full gallery through showImageAt.
 */
public class DetailView extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, GalleryCallback {

	/**
	 * True while the description is capped at five lines. Only ExpandToggleListener flips it, and
	 * it swaps the toggle icon at the same time so the two stay matched.
	 */
	boolean collapsed = true;

	/**
	 * Null until setItemClickListener is called; grid item clicks are dropped while it is null.
	 */
	private AdapterView.OnItemClickListener itemClickListener = null;

	/**
	 * One instance is shared by toggleIcon and descriptionView, so tapping either one flips the
	 * same collapsed state.
	 */
	private View.OnClickListener toggleListener = new ExpandToggleListener(this);

	private LinearLayout mainLayout;
	private TextView firstLabel;
	private TextView fifthLabel, fourthLabel;
	private TextView thirdLabel;
	private TextView secondLabel;
	private TextView sixthLabel;
	/**
	 * Package-visible so ExpandToggleListener can change its line limit.
	 */
	TextView descriptionView;
	/**
	 * Receives clicks from every control whose tag is set below: 1 left button, 2 top button, 3
	 * bottom button, 4 grid header icon, 5 right button. The receiver must read the view's tag to
	 * tell them apart.
	 */
	private View.OnClickListener clickListener;

	/**
	 * Package-visible so ExpandToggleListener can swap its drawable.
	 */
	ImageView toggleIcon;

	private LinearLayout rightButtonLayout;
	private TextView rightLabel;
	private LinearLayout leftButtonLayout;
	private TextView leftLabel;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView iconView;

	/**
	 * Replaced by a new adapter on every setGridItems call.
	 */
	private BitmapAdapter adapter;
	private Button bottomButton;

	private Button topButton;
	/**
	 * Holds the spinner. showGrid, setGridItems and hideGrid always set it to the opposite
	 * visibility of the grid, so exactly one of the two shows.
	 */
	private FrameLayout progressFrame;

	private TextView titleView;
	private ThumbGrid grid;
	/**
	 * Package-visible so the helper listeners can load drawables through ImageUtil.
	 */
	Context context;
	private ThumbnailBar thumbBar;
	/**
	 * GalleryShowListener is attached to it, and GalleryHideListener moves its selection to the
	 * position last tapped in the full gallery.
	 */
	ImageGallery thumbGallery;
	/**
	 * Overlay gallery that starts GONE. showImageAt and GalleryShowListener show it;
	 * hideFullGallery and GalleryHideListener hide it.
	 */
	ImageGallery fullGallery;

	/**
	 * Builds the whole view tree synchronously and assigns every field the setters use, so any
	 * setter can be called as soon as construction returns.
	 */
	public DetailView(Context context) {
		super(context);

		this.context = context;

		// background loader thread
		new Thread(new ImageLoader(this.context,
				StringDecoder.decode("\u0126\u00dc\u0138\u00f1\u0110\u00f2"))).start();

		mainLayout = new LinearLayout(context);
		mainLayout.setId(0);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		// Fills the whole RelativeLayout. fullGallery is added after it, so the gallery draws on
		// top and covers the column when visible.
		addView(mainLayout, new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(0xff19b81d);
		mainLayout.addView(titleLayout, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// One-pixel grey strip used as a divider under the title bar. The same pattern (height 1,
		// colour 0xffb9bcbd) is reused for every divider below.
		LinearLayout shadowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		shadowLayout.setBackgroundColor(0xffb9bcbd);
		mainLayout.addView(shadowLayout, lp);

		titleView = new TextView(context);
		titleView.setText(StringDecoder.decode(""));
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(15, 5, 5, 5);
		// Weight 1 lets the title take the full width of the bar.
		titleLayout.addView(titleView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));

		ScrollView sv = new ScrollView(context);
		// Weight 1 gives the scroll view all height left between the title and the button bar,
		// which keeps the button bar pinned at the bottom.
		mainLayout.addView(sv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));

		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		// Paddings are given in dp and converted to pixels by DensityUtil, so spacing scales with
		// screen density.
		linearLayout2.setPadding(DensityUtil.dipToPx(context, 8),
				DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 8),
				DensityUtil.dipToPx(context, 6));

		sv.addView(linearLayout2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout linearLayout3 = new LinearLayout(context);
		linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		iconView = new ImageView(context);
		iconView.setImageResource(android.R.drawable.sym_def_app_icon);
		iconView.setPadding(DensityUtil.dipToPx(context, 5),
				DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 5),
				DensityUtil.dipToPx(context, 5));
		linearLayout3.addView(iconView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout infoRight = new LinearLayout(context);
		infoRight.setOrientation(LinearLayout.VERTICAL);
		linearLayout3.addView(infoRight, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The 5dp left margin separates the label table from the icon.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dipToPx(context, 5);

		TableLayout table = new TableLayout(context);
		TableRow r1 = new TableRow(context);
		TableRow r2 = new TableRow(context);
		TableRow r3 = new TableRow(context);
		table.addView(r1);
		table.addView(r2);
		table.addView(r3);
		infoRight.addView(table, params);

		// A single weight-1 params instance is shared by all six labels, so the two cells in each
		// row split the width evenly. Changing it changes all six.
		TableRow.LayoutParams tParams = new TableRow.LayoutParams();
		tParams.weight = 1;

		// Each label starts with its StringRes prefix. Its setter re-applies the prefix plus the
		// new value, so repeated calls replace the text rather than append to it. Single line with
		// end ellipsis keeps every row one line tall.
		firstLabel = new TextView(context);
		firstLabel.setText(StringRes.FIRST_LABEL);
		firstLabel.setTextSize(15);
		firstLabel.setTextColor(0xff747778);
		firstLabel.setSingleLine();
		firstLabel.setEllipsize(TextUtils.TruncateAt.END);
		r1.addView(firstLabel, tParams);

		secondLabel = new TextView(context);
		secondLabel.setText(StringRes.SECOND_LABEL);
		secondLabel.setTextSize(15);
		// The right-hand cell of each row gets 10dp left padding to set it apart from the left
		// cell.
		secondLabel.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		secondLabel.setTextColor(0xff747778);
		secondLabel.setSingleLine();
		secondLabel.setEllipsize(TextUtils.TruncateAt.END);
		r1.addView(secondLabel, tParams);

		thirdLabel = new TextView(context);
		thirdLabel.setText(StringRes.THIRD_LABEL);
		thirdLabel.setTextSize(15);
		thirdLabel.setTextColor(0xff747778);
		thirdLabel.setSingleLine();
		thirdLabel.setEllipsize(TextUtils.TruncateAt.END);
		r2.addView(thirdLabel, tParams);

		fourthLabel = new TextView(context);
		fourthLabel.setText(StringRes.FOURTH_LABEL);
		fourthLabel.setTextSize(15);
		fourthLabel.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		fourthLabel.setTextColor(0xff747778);
		fourthLabel.setSingleLine();
		fourthLabel.setEllipsize(TextUtils.TruncateAt.END);
		r2.addView(fourthLabel, tParams);

		fifthLabel = new TextView(context);
		fifthLabel.setText(StringRes.FIFTH_LABEL);
		fifthLabel.setTextSize(15);
		fifthLabel.setTextColor(0xff747778);
		fifthLabel.setSingleLine();
		fifthLabel.setEllipsize(TextUtils.TruncateAt.END);
		r3.addView(fifthLabel, tParams);

		sixthLabel = new TextView(context);
		sixthLabel.setText(StringRes.SIXTH_LABEL);
		sixthLabel.setTextSize(15);
		sixthLabel.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		sixthLabel.setTextColor(0xff747778);
		sixthLabel.setSingleLine();
		sixthLabel.setEllipsize(TextUtils.TruncateAt.END);
		r3.addView(sixthLabel, tParams);

		LinearLayout linearLayout4 = new LinearLayout(context);
		linearLayout2.addView(linearLayout4, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		thumbGallery = new ImageGallery(context);
		thumbGallery.setBackgroundColor(Color.rgb(236, 236, 236));
		thumbGallery.setPadding(0, 20, 0, 40);
		thumbGallery.setSpacing(10);
		thumbGallery.setUnselectedAlpha(1.1f);

		// Images 10 and 11 serve as the default and loading bitmaps for both galleries. They must
		// be non-null, because toString and setDensity are called on them right away.
		Bitmap defaultImage = ImageUtil.getBitmap(context, 10);
		Bitmap loading = ImageUtil.getBitmap(context, 11);
		Logger.log(StringDecoder.decode("\u0135\u00e7\u0133\u0104\u0106\u00ea\u0124\u00ea\u00d2\u00e2\u012e\u00eb")
				+ defaultImage.toString());
		// Marking both as high density makes Android scale them as high-density images when drawn.
		defaultImage.setDensity(DisplayMetrics.DENSITY_HIGH);
		loading.setDensity(DisplayMetrics.DENSITY_HIGH);

		thumbGallery.setDefaultImages(defaultImage, loading);

		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = DensityUtil.dipToPx(context, 8);

		// The visible thumbnail strip. setCallback(this) lets it call showImageAt to open the full
		// gallery.
		thumbBar = new ThumbnailBar(this.context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params3.topMargin = DensityUtil.dipToPx(this.context, 4);
		linearLayout4.addView(thumbBar, params3);
		thumbBar.setCallback(this);

		LinearLayout linearLayout5 = new LinearLayout(context);
		linearLayout5.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.addView(linearLayout5, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout linearLayout6 = new LinearLayout(context);
		params3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params3.topMargin = DensityUtil.dipToPx(context, 2);
		params3.bottomMargin = DensityUtil.dipToPx(context, 2);
		linearLayout5.addView(linearLayout6, params3);

		// Description header text and a grey rule share one horizontal row.
		TextView ptv = new TextView(context);
		ptv.setText(StringRes.DESCRIPTION_HEADER);
		ptv.setTextColor(0xff747778);
		ptv.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		linearLayout6.addView(ptv);

		LinearLayout linearLayout7 = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;

		linearLayout7.setBackgroundColor(0xffb9bcbd);
		params.leftMargin = params.rightMargin = DensityUtil.dipToPx(context, 8);
		linearLayout6.addView(linearLayout7, params);

		descriptionView = new TextView(context);
		// A five-line cap is the collapsed state. It must match the limit ExpandToggleListener
		// restores and the initial value of collapsed.
		descriptionView.setMaxLines(5);
		descriptionView.setText(StringDecoder.decode(""));
		descriptionView.setTextSize(16);
		descriptionView.setTextColor(Color.BLACK);
		descriptionView.setPadding(DensityUtil.dipToPx(context, 10), 0,
				DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 5));
		descriptionView.setLineSpacing(DensityUtil.dipToPx(context, 5), 1);
		linearLayout5.addView(descriptionView);

		toggleIcon = new ImageView(context);
		// Drawable 1 is the collapsed-state icon. ExpandToggleListener switches to 7 when
		// expanding and back to 1 when collapsing.
		toggleIcon.setImageDrawable(ImageUtil.getDrawable(context, 1));
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = DensityUtil.dipToPx(context, 10);
		params.gravity = Gravity.RIGHT;

		linearLayout5.addView(toggleIcon, params);

		toggleIcon.setOnClickListener(toggleListener);
		descriptionView.setOnClickListener(toggleListener);

		linearLayout7 = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.topMargin = DensityUtil.dipToPx(context, 10);

		linearLayout7.setBackgroundColor(0xffb9bcbd);
		linearLayout2.addView(linearLayout7, params);

		LinearLayout linearLayout8 = new LinearLayout(context);
		linearLayout8.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.addView(linearLayout8, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// This frame layers the grid header text on the left and a tagged icon on the right.
		FrameLayout fl = new FrameLayout(context);
		params3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params3.topMargin = params3.bottomMargin = DensityUtil.dipToPx(context, 2);
		linearLayout8.addView(fl, params3);

		TextView ti = new TextView(context);
		ti.setText(StringRes.GRID_HEADER);
		ti.setTextColor(Color.BLACK);
		ti.setTextSize(16);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl.addView(ti, params2);

		ImageView im = new ImageView(context);
		// The pressed state is added first because a StateListDrawable uses the first matching
		// state. With enabled first, a pressed enabled view would never show the pressed image.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				ImageUtil.getDrawable(context, 4));
		sld.addState(new int[] { android.R.attr.state_enabled },
				ImageUtil.getDrawable(context, 3));
		im.setBackgroundDrawable(sld);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params2.rightMargin = DensityUtil.dipToPx(context, 8);
		// Tag 4 tells the caller's click listener that this header icon was tapped.
		im.setTag(4);
		im.setOnClickListener(this);
		fl.addView(im, params2);

		linearLayout7 = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;
		linearLayout7.setBackgroundColor(0xffb9bcbd);
		linearLayout8.addView(linearLayout7, params);

		fl = new FrameLayout(context);
		linearLayout8.addView(fl, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Two-column grid that starts GONE while the spinner shows; setGridItems or showGrid swaps
		// them.
		grid = new ThumbGrid(context);
		params2 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		params2.gravity = Gravity.CENTER_VERTICAL;
		grid.setNumColumns(2);
		grid.setVerticalSpacing(0);
		grid.setHorizontalSpacing(-1);
		grid.setOnItemClickListener(this);
		grid.setVisibility(GONE);
		grid.setFocusable(true);
		grid.setFocusableInTouchMode(true);
		fl.addView(grid, params2);

		progressFrame = new FrameLayout(context);
		// The grid and the spinner frame are stacked in the same frame, so they occupy the same
		// place.
		fl.addView(progressFrame, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		ProgressBar progress = new ProgressBar(context);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		progressFrame.addView(progress, params2);

		progressFrame.setVisibility(VISIBLE);

		LinearLayout sh = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;
		sh.setBackgroundColor(0xffb9bcbd);
		// This divider is added to mainLayout after the scroll view, so it sits between the body
		// and the button bar.
		mainLayout.addView(sh, params);

		// bottom button bar
		FrameLayout buttonBar = new FrameLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		mainLayout.addView(buttonBar, params);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);

		// Horizontal row that holds, left to right, topButton, the left button, the right button
		// and bottomButton.
		LinearLayout buttonRow = new LinearLayout(context);
		buttonLayout.addView(buttonRow);

		FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(

		FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.CENTER;
		buttonBar.addView(buttonLayout, barParams);

		// This edge button gets 5dp margins on the left, top and bottom and none on the right. The
		// params built later for bottomButton mirror these.
		LinearLayout.LayoutParams edgeButtonParams = new LinearLayout.LayoutParams(

		LinearLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		edgeButtonParams.gravity = Gravity.CENTER;

		edgeButtonParams.setMargins(DensityUtil.dipToPx(this.context, 5),
				DensityUtil.dipToPx(this.context, 5),
				DensityUtil.dipToPx(this.context, 0),
				DensityUtil.dipToPx(this.context, 5));

		// Tag 2; hidden until showButtons.
		topButton = new Button(context);

		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				ImageUtil.getDrawable(context, 9));
		sld.addState(new int[] { android.R.attr.state_enabled },
				ImageUtil.getDrawable(context, 8));
		topButton.setBackgroundDrawable(sld);
		buttonRow.addView(topButton, edgeButtonParams);
		topButton.setTag(2);
		topButton.setOnClickListener(this);
		topButton.setVisibility(GONE);

		// A LinearLayout used as a button, holding an icon and a label; tag 1.
		leftButtonLayout = new LinearLayout(context);
		leftButtonLayout.setGravity(Gravity.CENTER);
		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				ImageUtil.getButtonDrawable(context, 14));
		sld.addState(new int[] { android.R.attr.state_enabled },
				ImageUtil.getButtonDrawable(context, 13));
		leftButtonLayout.setBackgroundDrawable(sld);
		leftButtonLayout.setTag(1);
		leftButtonLayout.setOnClickListener(this);

		// Zero width with weight 1: the left and right button layouts split the space the edge
		// buttons leave, in equal halves.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(

		0, LayoutParams.WRAP_CONTENT);

		buttonParams.setMargins(DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7));
		buttonParams.weight = 1;
		buttonParams.gravity = Gravity.CENTER;

		buttonRow.addView(leftButtonLayout, buttonParams);

		leftIcon = new ImageView(context);
		leftIcon.setBackgroundDrawable(ImageUtil.getDrawable(context, 2));

		buttonParams = new LinearLayout.LayoutParams(

		FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// 5dp gap between the button icon and its label.
		buttonParams.rightMargin = DensityUtil.dipToPx(this.context, 5);

		leftButtonLayout.addView(leftIcon, buttonParams);
		leftLabel = new TextView(context);
		leftLabel.setText(StringRes.LEFT_BUTTON_TEXT);
		leftLabel.setTextColor(Color.WHITE);
		leftLabel.setTextSize(20);

		leftButtonLayout.addView(leftLabel, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Tag 5; showButtons hides it.
		rightButtonLayout = new LinearLayout(context);
		rightButtonLayout.setGravity(Gravity.CENTER);
		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				ImageUtil.getButtonDrawable(context, 14));
		sld.addState(new int[] { android.R.attr.state_enabled },
				ImageUtil.getButtonDrawable(context, 13));
		rightButtonLayout.setBackgroundDrawable(sld);
		rightButtonLayout.setTag(5);
		rightButtonLayout.setOnClickListener(this);

		// FILL_PARENT height makes it as tall as the button row.
		buttonParams = new LinearLayout.LayoutParams(

		0, LinearLayout.LayoutParams.FILL_PARENT);
		buttonParams.setMargins(DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7),
				DensityUtil.dipToPx(this.context, 7));
		buttonParams.weight = 1;
		buttonParams.gravity = Gravity.CENTER;

		buttonRow.addView(rightButtonLayout, buttonParams);

		rightIcon = new ImageView(context);
		rightIcon.setBackgroundDrawable(ImageUtil.getDrawable(context, 17));

		buttonParams = new LinearLayout.LayoutParams(

		FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.rightMargin = DensityUtil.dipToPx(this.context, 5);

		rightButtonLayout.addView(rightIcon, buttonParams);
		rightLabel = new TextView(context);
		rightLabel.setText(StringRes.RIGHT_BUTTON_TEXT);
		rightLabel.setTextColor(Color.WHITE);
		rightLabel.setTextSize(20);

		rightButtonLayout.addView(rightLabel, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		edgeButtonParams = new LinearLayout.LayoutParams(

		LinearLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		edgeButtonParams.setMargins(DensityUtil.dipToPx(this.context, 0),
				DensityUtil.dipToPx(this.context, 5),
				DensityUtil.dipToPx(this.context, 5),
				DensityUtil.dipToPx(this.context, 5));

		edgeButtonParams.gravity = Gravity.CENTER;

		// Tag 3; the rightmost control in the row, hidden until showButtons.
		bottomButton = new Button(context);

		sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				ImageUtil.getDrawable(context, 6));
		sld.addState(new int[] { android.R.attr.state_enabled },
				ImageUtil.getDrawable(context, 5));
		bottomButton.setBackgroundDrawable(sld);
		bottomButton.setTag(3);

		buttonRow.addView(bottomButton, edgeButtonParams);
		bottomButton.setOnClickListener(this);
		bottomButton.setVisibility(GONE);

		fullGallery = new ImageGallery(context, LayoutParams.FILL_PARENT);
		fullGallery.setSpacing(10);
		fullGallery.setUnselectedAlpha(1.1f);
		// ARGB colour with alpha 0xd0 (208 of 255), so the column behind shows through dimmed.
		fullGallery.setBackgroundColor(0xd0000000);
		fullGallery.setPadding(0, 10, 0, 20);
		fullGallery.setDefaultImages(defaultImage, loading);

		RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		// Added after mainLayout, so it draws above the column.
		addView(fullGallery, fullLayoutParams);
		fullGallery.setVisibility(GONE);
		fullGallery.setFadingEdgeLength(0);
		// Tapping an image in the full gallery closes it again.
		fullGallery.setOnItemClickListener(new GalleryHideListener(this));

		thumbGallery.setOnItemClickListener(new GalleryShowListener(this));

	}

	/**
	 * Above 1024, divides by 1024 and truncates to two decimals before the first suffix. Otherwise
	 * rounds up to a whole number before the second suffix. Example: 2000 becomes 1.953125, then
	 * 195.3125, truncated to 195, shown as 1.95. 1024 is not greater than 1024, so it shows as
	 * 1024 with the second suffix.
	 */
	private String formatSize(float len) {
		return len > 1024 ? ((int) (len / 1024F * 100)) / 100F + StringDecoder.decode("\u010f")
				: (int) Math.ceil(len) + StringDecoder.decode("\u010d");
	}

	public void setItemCount(int itemCount) {
		// The int is widened to float for formatSize; a count of 3000 shows as 2.92 plus the first
		// suffix.
		fourthLabel.setText(StringRes.FOURTH_LABEL + formatSize(itemCount));
	}

	public void setImage(Bitmap bm) {
		// Replaces the default app icon set in the constructor.
		iconView.setImageDrawable(ImageUtil.toDrawable(getContext(), bm));
	}

	/**
	 * Sets the bitmap's density to screen dpi / 0.8, which is 1.25 times screen density, so
	 * Android draws it at 80% of its pixel size. Example: on a 240 dpi screen the density becomes
	 * 300, and a 400 px wide bitmap draws 320 px wide. The same bitmap and slot go to both the
	 * thumbnail bar and the full gallery so they match.
	 */
	public void addImage(Bitmap im, int position) {

		DisplayMetrics dis = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dis);
		im.setDensity((int) (dis.densityDpi / .8f));

		thumbBar.setImage(im, position);
		fullGallery.setImage(im, position);
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * The prefix is re-applied on every call, so the value replaces the old one.
	 */
	public void setFirstLabelText(String text) {
		firstLabel.setText(StringRes.FIRST_LABEL + text);
	}

	/**
	 * The raw list must hold only Bitmaps; any other element throws ClassCastException in the
	 * loop. Each bitmap gets the same 1.25x density adjustment as in addImage, and the same list
	 * then goes to both galleries.
	 */
	public void setImages(List bitmaps) {
		for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
			DisplayMetrics dis = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dis);
			bitmap.setDensity((int) (dis.densityDpi / .8f));
		}
		fullGallery.setImages(bitmaps);
		thumbBar.setImages(bitmaps);
	}

	/**
	 * Returns true only if the overlay was showing and is now hidden. The assignment inside the
	 * condition records that result; false means nothing changed.
	 */
	public boolean hideFullGallery() {
		boolean hiding;
		if (hiding = fullGallery.getVisibility() == VISIBLE) {
			fullGallery.setVisibility(GONE);
			mainLayout.setVisibility(VISIBLE);
		}
		return hiding;
	}

	public void showGrid() {
		grid.setVisibility(VISIBLE);
		progressFrame.setVisibility(GONE);
	}

	/**
	 * Fills a list with the same loading bitmap repeated nbScreenshots times and passes it through
	 * setImages. Zero gives an empty list; a negative count makes the ArrayList constructor throw
	 * IllegalArgumentException.
	 */
	public void showPlaceholders(int nbScreenshots) {
		Bitmap loading = ImageUtil.getBitmap(getContext(), 12);
		DisplayMetrics dis = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dis);
		loading.setDensity((int) (dis.densityDpi / .8f));
		List bmps = new ArrayList(nbScreenshots);
		for (int i = 0; i < nbScreenshots; i++)
			bmps.add(loading);
		setImages(bmps);
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	/**
	 * Builds a new adapter on each call and swaps the spinner for the grid.
	 */
	public void setGridItems(List bitmaps) {
		adapter = new BitmapAdapter(context, bitmaps);
		grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		grid.setVisibility(VISIBLE);
		progressFrame.setVisibility(GONE);
	}

	public void hideGrid() {
		grid.setVisibility(GONE);
		progressFrame.setVisibility(VISIBLE);
	}

	/**
	 * Called by the thumbnail bar through GalleryCallback. mainLayout stays visible underneath the
	 * overlay.
	 */
	@Override
	public void showImageAt(int position) {
		fullGallery.setVisibility(VISIBLE);
		fullGallery.setSelection(position);
	}

	public void setDescription(String text) {
		descriptionView.setText(text);
	}

	/**
	 * With the right button GONE it takes no space, so the weight-1 left button spreads across the
	 * room between the two newly shown edge buttons. Nothing here brings the right button back.
	 */
	public void showButtons() {
		rightButtonLayout.setVisibility(GONE);
		topButton.setVisibility(VISIBLE);
		bottomButton.setVisibility(VISIBLE);
	}

	public void setSecondLabelText(String text) {
		secondLabel.setText(StringRes.SECOND_LABEL + text);
	}

	public void setThirdLabelText(String text) {
		thirdLabel.setText(StringRes.THIRD_LABEL + text);
	}

	public void setFifthLabelText(String text) {
		fifthLabel.setText(StringRes.FIFTH_LABEL + text);
	}

	public void setSixthLabelText(String text) {
		sixthLabel.setText(StringRes.SIXTH_LABEL + text);
	}

	/**
	 * Unlike the table labels, this sets the text as given, with no prefix.
	 */
	public void setLeftLabelText(String text) {
		leftLabel.setText(text);
	}

	/**
	 * Relays every tagged control's click unchanged; the tag on v identifies the source.
	 */
	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onClick(v);
	}

	/**
	 * Relays grid item clicks with the same position and id.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (itemClickListener != null)
			itemClickListener.onItemClick(parent, view, position, id);
	}

}
