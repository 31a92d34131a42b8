/*
 * Shows one advertisement image in a fragment. onCreateView inflates the layout and keeps its
 * root, then onActivityCreated reads the "url" argument and has Glide load it into the image view,
 * with a drawable shown until the image arrives. Loading depends on onCreateView having already
 * set rootView.
 */
package app.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

@SuppressLint("ValidFragment")
public class AdImageFragment extends PsRepairBaseFragment {

	private View rootView;
	private ImageView adImage;
	private String imageUrl;

	public AdImageFragment() {
	}

	private void loadAdImage() {
		// Without arguments, imageUrl keeps whatever the constructor assigned, which is null after
		// the empty constructor.
		if (getArguments() != null)
			imageUrl = getArguments().getString("url");
		adImage = (ImageView) rootView.findViewById(ResourceIds.iv_ad);
		// If the layout has no such view, no image is requested.
		if (adImage != null)
			Glide.with(this.getActivity()).load(imageUrl).placeholder(DrawableIds.fzdxhnbd).into(adImage);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadAdImage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.ad_img_frag, container, false);
		return rootView;
	}

	/**
	 * This constructor keeps the URL in the arguments, so an instance that the system re-creates
	 * with the empty constructor loads the same image.
	 */
	public AdImageFragment(String url) {
		imageUrl = url;
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

}
