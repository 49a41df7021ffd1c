package g.q.a.h.k.b;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.List;

import common.base.image.ImageLoader;

/**
 * The album picker's grid: a take-photo cell first (when shown), then the files. Checking a file adds its
 * "file://" path to the selection up to maxNum and reports the count (CHANGE_NUM); a video cell or its check box
 * opens the viewer (MSG_VIEW_VIDEO), the take-photo cell asks for the camera (MSG_CHECK_PERMISSION).
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int CHANGE_NUM = 5678, MSG_VIEW_VIDEO = 888, MSG_CHECK_PERMISSION = 1567; // PhotoActivity's messages
    private final Context context;
    private final List<FileEntity> files;
    private final String dirPath;
    private final Handler handler;
    private final int maxNum;
    private final boolean showTakePhoto;
    private List<String> selectedImages;
    private List<FileEntity> imageFiles = new ArrayList<>();

    public ImageGridAdapter(Context context, List<FileEntity> files, String dirPath, List<String> selectedImages,
                            Handler handler, android.app.Activity activity, int maxNum, String fromForum, boolean showTakePhoto) {
        this.context = context;
        this.files = files;
        this.dirPath = dirPath;
        // A copy is kept, so taps don't change the caller's list; the current state is read back
        // through getSelectedImages.
        this.selectedImages = selectedImages == null ? new ArrayList<>() : new ArrayList<>(selectedImages);
        this.handler = handler;
        this.maxNum = maxNum;
        this.showTakePhoto = showTakePhoto;
    }

    public List<String> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(List<String> selected) {
        selectedImages = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        notifyDataSetChanged();
    }

    public void setImageFiles(List<FileEntity> imageFiles) {
        this.imageFiles = imageFiles;
    }

    public void release() {
        // files is the caller's list itself, not a copy, so this empties it for the caller too.
        files.clear();
    }

    private String pathOf(FileEntity file) {
        String path = "allimgs".equals(dirPath) ? file.getPath() : dirPath + "/" + file.getPath();
        return "file://" + path;
    }

    @Override
    public int getCount() {
        return files.size() + (showTakePhoto ? 1 : 0);
    }

    @Override
    public FileEntity getItem(int position) {
        // With the take-photo cell, position 0 yields null and the rest shift by one: with three
        // files the count is 4 and position 2 gives files.get(1).
        return showTakePhoto ? (position == 0 ? null : files.get(position - 1)) : files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        }
        SimpleDraweeView image = convertView.findViewById(R.id.iv_photo);
        TextView duration = convertView.findViewById(R.id.tv_duration);
        CheckBox check = convertView.findViewById(R.id.cb_select);
        FileEntity file = getItem(position);
        // Clearing any listener before setChecked keeps a recycled view's old listener from
        // reacting to the programmatic change.
        check.setOnCheckedChangeListener(null);
        if (file == null) {
            check.setVisibility(View.GONE);
            duration.setText("Camera");
            image.setImageURI((String) null);
            convertView.setOnClickListener(v -> handler.sendEmptyMessage(MSG_CHECK_PERMISSION));
            return convertView;
        }
        String path = pathOf(file);
        ImageLoader.loadResized(image, path, 200, 200);
        // The duration is divided by 1000 and shown with an s, e.g. 15400 becomes 15s; other types
        // show no text.
        duration.setText(file.getType() == 2 ? (file.getDuration() / 1000) + "s" : "");
        check.setVisibility(View.VISIBLE);
        check.setChecked(selectedImages.contains(path));
        View.OnClickListener choose = v -> {
            if (file.getType() == 2) { // the viewer checks a video before it is chosen
                // A tap on the check box has already flipped it, so it is reset to the real
                // selection state before the viewer is asked for.
                check.setChecked(selectedImages.contains(path));
                handler.sendMessage(Message.obtain(handler, MSG_VIEW_VIDEO, file));
            } else {
                toggle(path, check);
            }
        };
        check.setOnClickListener(choose);
        convertView.setOnClickListener(choose);
        return convertView;
    }

    private void toggle(String path, CheckBox check) {
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        } else if (selectedImages.size() >= maxNum) {
            Toast.makeText(context, context.getString(R.string.add_image_tips, "" + maxNum), Toast.LENGTH_SHORT).show();
        } else {
            selectedImages.add(path);
        }
        check.setChecked(selectedImages.contains(path));
        // arg1 carries the selection size for the page's CHANGE_NUM handler.
        handler.sendMessage(Message.obtain(handler, CHANGE_NUM, selectedImages.size(), 0));
    }
}
