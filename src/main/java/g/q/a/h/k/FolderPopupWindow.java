/*
 * An album folder list is shown as a focusable full-width popup whose content is a white ListView.
 * One text row is built per folder in list order, and a tap maps the row position back to its
 * folder through that order and hands it to the listener set later.
 */
package g.q.a.h.k;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardelix.forum.entity.photo.FolderBean;

import java.util.ArrayList;
import java.util.List;

/** The album picker's folder list ("name (count)" rows); picking a row tells the listener. */
public class FolderPopupWindow extends PopupWindow {

    public interface FolderSelectListener {
        void onFolderSelected(FolderBean selectedFolder);
    }

    private FolderSelectListener listener;

    public FolderPopupWindow(Context context, List<FolderBean> folders) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setBackgroundColor(Color.WHITE);
        List<String> rows = new ArrayList<>();
        for (FolderBean folder : folders) {
            rows.add(folder.getName() + " (" + folder.getCount() + ")");
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Until setOnFolderSelectListener is called the listener is null and taps do nothing;
            // folders is read at tap time, so its order must match the rows.
            if (listener != null) listener.onFolderSelected(folders.get(position));
        });
    }

    public void setOnFolderSelectListener(FolderSelectListener listener) {
        this.listener = listener;
    }
}
