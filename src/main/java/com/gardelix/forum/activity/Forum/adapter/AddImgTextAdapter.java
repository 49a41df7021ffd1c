/*
 * Drives an editor made of rows, each a PasteEditText plus a horizontal strip of images backed by
 * one AddImgTextEntity. The entities list comes from the caller and is shared with it: addEntity,
 * removeEntity and the per-row text watcher write into it directly. A mention chosen elsewhere is
 * staged with setAtInfo and applied on the next bind, which clears atName afterwards so it is used
 * only once. Row focus, clicks and the first-row focus are reported as EditEvent posts on the
 * application bus. Each bind appends an "add" placeholder to a row's image list when more images
 * are allowed, then hands that list to a new ForumAddPhotoAdapter.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.explosion.ExplosionField;
import com.gardelix.forum.wedgit.PasteEditText;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import lib.base.model.at.AtUserObject;
import core.base.utils.StringUtils;
import common.app.base.util.AppConfig;
import common.forum.app.util.AtMentionUtils;
import common.app.core.util.AtUidParser;
import lib.app.main.event.edit.EditEvent;

import java.util.ArrayList;
import java.util.List;

public class AddImgTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public List<AddImgTextEntity> entities;
    public boolean needFocus = false; // 动态添加一行时

    public Activity activity;
    /**
     * Forwarded to every row's ForumAddPhotoAdapter, along with handler and explosionField.
     */
    public int photoMode;

    public Handler handler;

    /**
     * Only consulted while there is exactly one row; it makes that row grab focus and post a
     * TYPE_FIRST_ITEM event.
     */
    public boolean focusFirstItem;

    public String atName; // 选择的@用户名字
    public int atUid;   // 选择的@用户id
    public int atStart;   // @用户名字的位置
    /**
     * Shared by all rows, so after a bind it holds the mention set of whichever row was bound
     * last.
     */
    public List<AtUserObject> atObjects = new ArrayList<AtUserObject>(); // 已@的用户
    public boolean showTextLayout = true;
    public boolean showImageList = true;
    public ExplosionField explosionField;
    public int focusPosition;

    public AddImgTextAdapter(Context context,
                             List<AddImgTextEntity> entities,
                             int photoMode,
                             Handler handler,
                             boolean showTextLayout,
                             boolean showImageList,
                             ExplosionField explosionField) {
        this.entities = entities;
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw.
        this.activity = (Activity) context;
        this.photoMode = photoMode;
        this.handler = handler;
        this.showTextLayout = showTextLayout;
        this.showImageList = showImageList;
        this.explosionField = explosionField;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_img_text, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void refreshItem(int position) {
        // The payload does not select a partial update here, because only the two-argument
        // onBindViewHolder is overridden; the whole row is rebound.
        notifyItemChanged(position,0);
    }

    public void addEntity(AddImgTextEntity entity) {
        // Sets needFocus so the next multi-row bind focuses a row and raises the keyboard. If the
        // list was empty, the flag waits until a bind with two or more rows.
        needFocus = true;
        entities.add(entity);
        notifyItemInserted(entities.size() - 1);
    }

    public int[] getAtUids(List<AtUserObject> atObjects) {
        // Copies the uids in list order; an empty list yields a zero-length array.
        int[] atUids = new int[atObjects.size()];
        for (int index = 0; index < atObjects.size(); index++) {
            atUids[index] = atObjects.get(index).getUid();
        }
        return atUids;
    }

    /**
     * Stages a mention for the next bind of the row being refreshed: the picked name, its uid, and
     * the offset where it goes.
     */
    public void setAtInfo(String atName, int uid, int atStart) {
        this.atName = atName;
        this.atUid = uid;
        this.atStart = atStart;
    }

    public boolean isFocusFirstItem() {
        return focusFirstItem;
    }

    public void setFocusFirstItem(boolean focusFirstItem) {
        this.focusFirstItem = focusFirstItem;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public void removeEntity(int position) {
        // Calls notifyItemRangeChanged after removal so the rows from position onward rebind,
        // refreshing the positions their listeners captured.
        entities.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, entities.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddImgTextEntity entity = entities.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String atContent = entity.getAtContent();
        final PasteEditText editText = itemHolder.inputEditText;
        // The stored text is set first, so the cursor offsets and '@' lookup below work on the
        // row's real content.
        editText.setText(entity.getInputContent());
        try {
            if(showTextLayout){
                itemHolder.rlText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.rlText.setVisibility(View.GONE);
            }
            if (showImageList) {
                itemHolder.imageRecyclerView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.imageRecyclerView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(atName)) {
                // For a staged mention, the cursor moves to atStart. An '@' right before it is
                // deleted before the user is handed to setObject. For example, with "hi @" and
                // atStart 4, index 3 holds '@' and is removed.
                editText.setSelection(atStart);
                int pos = editText.getSelectionStart() - 1;
                String etContent = editText.getText().toString();
                if (pos >= 0 && pos < etContent.length() && etContent.charAt(pos) == '@') {
                    editText.getText().delete(pos, pos + 1);
                }
                AtUserObject atUserObject = new AtUserObject();
                atUserObject.setUid(atUid);
                atUserObject.setName(atName);
                editText.setObject(atUserObject);
                boolean flag = false;
                // Adds the user to atObjects only when no entry already has the same uid, so
                // mentioning someone twice keeps one entry.
                for (int index = 0; index < atObjects.size(); index++) {
                    if (atObjects.get(index).getUid() == atUid) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    atObjects.add(atUserObject);
                }
                editText.getmRObjectsList().clear();
                editText.getmRObjectsList().addAll(atObjects);
            } else if (!StringUtils.isEmpty(atContent)) {
                // With no staged mention, atObjects is rebuilt from this row's saved atContent,
                // replacing what the previous row left there.
                atObjects.clear();
                atObjects.addAll(AtUidParser.parseAtObjects(atContent));
                editText.getmRObjectsList().clear();
                editText.getmRObjectsList().addAll(atObjects);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置第一个item 删除按钮隐藏
        if (entities.size() == 1) {
            itemHolder.deleteLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(entity.getHintName())) {
                editText.setHint(entity.getHintName());
            }
            if (focusFirstItem) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                EditEvent event = new EditEvent();
                event.setType("TYPE_FIRST_ITEM");
                event.setFocus(true);
                event.setEditText(editText);
                MyApplication.getBus().post(event);
            }
        } else {
            // In a multi-row list the first row is never deletable; other rows offer delete only
            // while their text is empty.
            if (position != 0) {
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    itemHolder.deleteLayout.setVisibility(View.VISIBLE);
                    editText.setHint("输入内容");
                } else {
                    itemHolder.deleteLayout.setVisibility(View.GONE);
                }
            } else {
                itemHolder.deleteLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(entity.getHintName())) {
                    editText.setHint(entity.getHintName());
                }
            }
            // 唤醒键盘焦点
            if (needFocus) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // The 500 ms delay lets the new row be laid out before it takes focus and the
                // keyboard is toggled. The flag is cleared so only one row does this per
                // addEntity.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
                needFocus = false;
            }
        }
        // 加删除框点击事件
        itemHolder.deleteLayout.setTag(itemHolder);
        itemHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    notifyDataSetChanged();
                    // Before the row is dropped, its image URLs are taken out of the
                    // application-wide image list so they no longer count as selected.
                    List<ForumQiNiuKeyEntity> imagePath = entities.get(position).getImagePath();
                    if (imagePath != null && imagePath.size() > 0) {
                        for (int index = 0; index < imagePath.size(); index++) {
                            MyApplication.getAllImageList().remove(imagePath.get(index).getUrl());
                        }
                    }
                    ItemViewHolder holder = (ItemViewHolder) v.getTag();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.findFocus();
                    editText.clearFocus();
                    removeEntity(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The text is set again through formatInputContent so stored mention markup shows as
        // formatted mentions; blank content is reset to empty.
        if (!StringUtils.isEmpty(entity.getInputContent().trim())) {
            editText.setText(AtUidParser.formatInputContent(context, editText, entity.getInputContent()));
        } else {
            editText.setText("");
        }
        if (StringUtils.isEmpty(atName)) {
            // Without a staged mention the cursor goes to the end. Otherwise it goes to atStart +
            // name length + 1, e.g. atStart 3 and "Ann" gives 7.
            editText.setSelection(editText.getText().length(), editText.getText().length());
        } else {
            editText.setSelection(atStart + atName.length() + 1);
        }
        // 编辑框需要获得焦点的同时嵌套滚动
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tv_input_content) {
                    // While the text can scroll, the parent is told not to intercept touches, so
                    // drags scroll the field instead of the list. ACTION_UP releases this, and
                    // returning false keeps normal EditText handling.
                    if (hasScrollableText(editText)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()){
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported, with the row's position and its edit text, so
                // listeners know which row is active.
                if (hasFocus) {
                    EditEvent editEvent = new EditEvent();
                    editEvent.setType("type_focus");
                    editEvent.setFocus(hasFocus);
                    editEvent.setPosition(position);
                    editEvent.setEditText(editText);
                    MyApplication.getBus().post(editEvent);
                }
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditEvent editEvent = new EditEvent();
                editEvent.setType("type_hide_emoji");
                MyApplication.getBus().post(editEvent);
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        itemHolder.imageRecyclerView.setLayoutManager(layoutManager1);
        // 添加一个加号按钮到imageList，标识可以添加图片
        if (entity.getImagePath().size() == 0 || (entity.getImagePath().size() < AppConfig.getInstance().getMaxImageCount()
                && !entity.getImagePath().get(entity.getImagePath().size() - 1).getUrl().equals("add"))) {
            ForumQiNiuKeyEntity e = new ForumQiNiuKeyEntity();
            e.setUrl("add");
            entity.getImagePath().add(e);
        }
        // A new photo adapter is built on every bind, over the entity's own list, so edits in it
        // change the entity directly.
        ForumAddPhotoAdapter addPhotoAdapter = new ForumAddPhotoAdapter(activity, entity.getImagePath(), position, handler, explosionField);
        addPhotoAdapter.setPhotoMode(photoMode);
        itemHolder.imageRecyclerView.setAdapter(addPhotoAdapter);

        // Scrolling to the last entry keeps the trailing add placeholder in view.
        itemHolder.imageRecyclerView.scrollToPosition(entity.getImagePath().size() - 1);
        // Writes back the mention uids and abbreviated content derived from the text set above, so
        // the entity matches what the field shows.
        entity.setAtUidsArray(editText.getAtUid());
        entity.setAtContent(editText.getAbbContent());
        editText.setOndeleteObjectListener(new PasteEditText.OnDeleteObjectListener() {

            @Override
            public void onDeleteObject(String name, int uid) {
                entity.setAtContent(editText.getAbbContent());
            }
        });
        // Cleared at the end of every bind, so a staged mention is applied only once.
        atName = "";
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlText;
        public PasteEditText inputEditText;
        public LinearLayout deleteLayout;
        public RecyclerView imageRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlText = itemView.findViewById(R.id.rl_text);
            inputEditText = itemView.findViewById(R.id.tv_input_content);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            imageRecyclerView = itemView.findViewById(R.id.rv_image);

            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String target = s.toString();
                    if (!StringUtils.isEmpty(target) && start >= 0 && start < inputEditText.getText().length()) {
                        if (target.charAt(start) == '@' && count == 1) {
                            AtMentionUtils.startAtUserSelect(context, getAdapterPosition() + "", inputEditText.getSelectionStart());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saves every edit into the entity at the holder's current adapter position.
                    // The text and mention form survive rebinding and reach whoever reads the
                    // shared list.
                    int postion = getAdapterPosition();
                    String inputContent = s.toString();
                    // 保存文本内容及带@内容
                    entities.get(postion).setInputContent(inputContent);
                    entities.get(postion).setAtContent(inputEditText.getAbbContent());
                    if (postion != 0) {
                        if (StringUtils.isEmpty(inputContent)) {
                            deleteLayout.setVisibility(View.VISIBLE);
                        } else {
                            deleteLayout.setVisibility(View.GONE);
                        }
                    }
                    // Text ending in ']' is reformatted by formatInputContent. The watcher is
                    // detached during setText so the change does not re-enter afterTextChanged,
                    // and the cursor offset is restored afterwards.
                    if (inputContent.endsWith("]")) {
                        int currentPos = inputEditText.getSelectionStart();
                        inputEditText.removeTextChangedListener(this);
                        inputEditText.setText(AtUidParser.formatInputContent(context, inputEditText, inputContent));
                        inputEditText.setSelection(currentPos);
                        inputEditText.addTextChangedListener(this);
                    }

                }
            });
        }

    }

    private boolean hasScrollableText(EditText edittext) {
        // scrollRange is the laid-out text height minus the visible content height. For example,
        // text 400 tall in a 300 view with 20 padding top and bottom gives 400 − 260 = 140. A
        // range of 0 or below only yields true when scrollY is positive.
        int scrollY = edittext.getScrollY();
        int scrollRange = edittext.getLayout().getHeight() - (edittext.getHeight() - edittext.getCompoundPaddingTop()
                - edittext.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < ((scrollRange - 1)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
