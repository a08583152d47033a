/*
 * Plain stand-in for the head-shot camera page (the device camera is not run here): shows the
 * head-shot frames one at a time and, on the shutter, saves the framed picture and hands the
 * file on over EventBus, as the camera page does.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.ACTHeadShotBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

/**
 * Head-shot page: a frame from the server over the picture; tapping the frame shows the next one.
 */
public class Camera2BasicFragment extends Fragment {

    private static final String ARG_DATA = "data";
    private static final String ARG_IS_MAP = "isMap";

    private List<ACTHeadShotBean.LstACTHeadShotBean> frames;
    private int current;
    private FrameLayout picture;
    private ImageView ivFrame;

    /**
     * isMap is true for a map's head shot, false for the game's.
     */
    public static Camera2BasicFragment newInstance(ACTHeadShotBean data, boolean isMap) {
        Camera2BasicFragment fragment = new Camera2BasicFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putBoolean(ARG_IS_MAP, isMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ACTHeadShotBean data = (ACTHeadShotBean) requireArguments().getSerializable(ARG_DATA);
        frames = data == null ? null : data.getLstACTHeadShot();
        FrameLayout root = new FrameLayout(requireContext());
        picture = new FrameLayout(requireContext());
        ivFrame = new ImageView(requireContext());
        ivFrame.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivFrame.setOnClickListener(v -> showFrame(current + 1));
        picture.addView(ivFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(requireContext());
        shutter.setText(R.string.std_confirm);
        shutter.setOnClickListener(v -> takePicture());
        root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        showFrame(0);
        return root;
    }

    private void showFrame(int index) {
        if (frames == null || frames.isEmpty()) {
            return;
        }
        current = index % frames.size();
        GlideUtils.loadImage(requireContext(), frames.get(current).getFilePath(), R.drawable.ph_image, ivFrame);
    }

    /**
     * Saves the framed picture as a JPEG in the cache folder and posts the File on EventBus.
     */
    private void takePicture() {
        int w = Math.max(1, picture.getWidth());
        int h = Math.max(1, picture.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        File file = new File(requireContext().getCacheDir(), "headshot_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            UiUtils.toast(requireContext(), e.getMessage());
            return;
        }
        EventBus.getDefault().post(file);
    }
}
