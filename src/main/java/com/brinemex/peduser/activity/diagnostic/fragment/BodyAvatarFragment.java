/*
 * Lets the user tap a body picture to pick an area, choose boy or girl and newborn or not. It then
 * sends the result as a Condition message to a Handler supplied by the parent. The picture and its
 * hot-area map come from assets for the chosen gender, and the hot-click view is given this
 * fragment's handler with code 1. showPointerAt plays a zoom marker at a touch point. Helper
 * classes reach the pointer, view, hot area and point flag through the static bridges.
 * setMessageTarget must be called before any send.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.content.res.AssetManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.HotArea;
import com.brinemex.peduser.utils.FileUtils;
import com.brinemex.peduser.view.HotClickView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import unnamed.BodyAvatarAnimationListener;
import unnamed.BodyAvatarClickListener;
import unnamed.BodyAvatarHandler;

public class BodyAvatarFragment extends BaseFragment {

	/**
	 * Pointer width in pixels, measured once on first use. A value of 0 means it has not been
	 * measured yet.
	 */
	private int pointerSize = 0;
	/**
	 * The what code put on posted messages, as given by setMessageTarget.
	 */
	private int messageWhat = 0;
	private boolean isBoy = true;
	private boolean isNewBaby = true;
	/**
	 * Read and written only through the static bridges.
	 */
	private boolean pointSet = false;
	private HotClickView hotClickView;
	private Button submitButton;
	private Button genderButton;
	private Button newBabyButton;
	private ImageView pointerView;
	private HotArea hotArea;
	/**
	 * One Condition is reused for every send, so the receiver gets the same instance each time
	 * with its fields overwritten.
	 */
	private Condition condition = new Condition();
	private Animation switchInAnim;
	private Animation switchOutAnim;
	
	/**
	 * Stays null until setMessageTarget runs. sendCondition calls obtainMessage on it, which
	 * throws if it is still null.
	 */
	private Handler messageTarget;
	/**
	 * Passed to the hot-click view after each image load. It holds a reference to this fragment.
	 */
	protected Handler handler = new BodyAvatarHandler(this);
	
	// Posts the current selection to the message target
	private void sendCondition(){
		// Copies the current area, gender and newborn flag into the shared condition just before
		// posting. hotArea is still null if no area has been picked.
		condition.setBodyArea(hotArea);
		condition.setBoy(isBoy);
		condition.setNewBaby(isNewBaby);
		messageTarget.obtainMessage(messageWhat, condition).sendToTarget();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_avatar;
	}
	
	public void showPointerAt(int x, int y){
		pointerView.setImageResource(R.drawable.focus);
		pointerView.setVisibility(View.VISIBLE);
		// Measuring with 0, 0 uses unspecified specs, giving the pointer's natural width. That
		// width is cached so later calls skip the measure.
		if(0 == pointerSize){
			pointerView.measure(0, 0);
			pointerSize = pointerView.getMeasuredWidth();
		}
		// Center the pointer on the touched point
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) pointerView
				.getLayoutParams();
		// For a 40-pixel pointer touched at (100, 200), the margins become 80 and 180, which puts
		// its centre on the point.
		param.leftMargin = x - (pointerSize / 2);
		param.topMargin = y - (pointerSize / 2);
		pointerView.setLayoutParams(param);
		Animation zoom = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
		// The listener is given the touch point too; after the zoom it hides the pointer and sends
		// the condition if a hot area was hit.
		zoom.setAnimationListener(new BodyAvatarAnimationListener(BodyAvatarFragment.this, x, y));
		pointerView.startAnimation(zoom);		
	}
	
	/**
	 * Sets where sendCondition posts and the what code it uses. BodyPartFragment passes its own
	 * handler with code 0.
	 */
	public void setMessageTarget(Handler ts, int what){
		this.messageTarget = ts;
		this.messageWhat = what;
	}
	
	@Override
	protected void initViews(View view) {
		switchInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.switch_in);
		switchOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.switch_out);
		genderButton = (Button) view.findViewById(R.id.sex_btn);
		newBabyButton = (Button) view.findViewById(R.id.new_btn);
		submitButton = (Button) view.findViewById(R.id.next_btn);
		pointerView = (ImageView) view.findViewById(R.id.indicator);
		hotClickView = (HotClickView) view.findViewById(R.id.avatar_image);
		// The boy images load first, matching the initial value of isBoy.
		loadBodyImages(isBoy);
		hotClickView.setOnClickListener(new BodyAvatarClickListener(BodyAvatarFragment.this));
		// All three buttons share this fragment's onClick, which dispatches on view id.
		genderButton.setOnClickListener(this);
		newBabyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	// Loads the body image and its hot-area map from the assets
	protected void loadBodyImages(boolean isBoy){
		InputStream iso = null, isb = null;
		AssetManager assets = getResources().getAssets();
		try {
			// Plays the out animation, swaps in the new map and image, then starts the in
			// animation on the same view.
			hotClickView.startAnimation(switchOutAnim);
			if (isBoy) {
				iso = assets.open("boy.png");
				isb = assets.open("boy.xml");
			} else {
				iso = assets.open("girl.png");
				isb = assets.open("girl.xml");
			}
			// The hot-area map stream is passed before the image stream.
			hotClickView.setImageBitmap(isb, iso, (short) 3);
			hotClickView.setHandler(handler, 1);
			hotClickView.startAnimation(switchInAnim);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			FileUtils.closeQuietly(iso);
			FileUtils.closeQuietly(isb);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_btn:
			// Flipping gender swaps the button background and label, then reloads the picture and
			// map for the new gender.
			if (isBoy) {
				isBoy = false;
				genderButton.setBackgroundResource(R.drawable.selector_btn_switch_n);
				genderButton.setText(R.string.diag_girl);
				loadBodyImages(isBoy);
			} else {
				isBoy = true;
				genderButton.setBackgroundResource(R.drawable.selector_btn_switch_m);
				genderButton.setText(R.string.diag_boy);
				loadBodyImages(isBoy);
			}
			// Either toggle sets the change flag on the shared condition, which goes out with the
			// next send.
			condition.setChange(true);
			break;
		case R.id.new_btn:
			if (isNewBaby) {
				isNewBaby = false;
				newBabyButton.setText(R.string.old_baby);
			} else {
				isNewBaby = true;
				newBabyButton.setText(R.string.new_baby);
			}
			condition.setChange(true);
			break;
		// Next sends whatever is currently selected, even when no area has been picked.
		case R.id.next_btn:
			sendCondition();
			break;
		default:
			break;
		}
	}

	/**
	 * Static bridges for the helper classes (listeners, handler and runnable of this screen).
	 */
	public static ImageView getPointerView(BodyAvatarFragment f) {
		return f.pointerView;
	}

	public static HotClickView getHotClickView(BodyAvatarFragment f) {
		return f.hotClickView;
	}

	public static void setHotArea(BodyAvatarFragment f, HotArea area) {
		f.hotArea = area;
	}

	public static HotArea getHotArea(BodyAvatarFragment f) {
		return f.hotArea;
	}

	public static void setPointSet(BodyAvatarFragment f, boolean pointSet) {
		f.pointSet = pointSet;
	}

	public static boolean isPointSet(BodyAvatarFragment f) {
		return f.pointSet;
	}

	public static void sendCondition(BodyAvatarFragment f) {
		f.sendCondition();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics page end is recorded before the activity-level pause, the reverse of the
		// order in onResume.
		MobclickAgent.onPageEnd("bodyavatar_screen");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("bodyavatar_screen");
		MobclickAgent.onResume(getActivity());
	}
	
}
