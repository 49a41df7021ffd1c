/*
 * Shows the address for a new group and lets the user replace it with one chosen in
 * PickAddressActivity. init binds the views by hand, reads the groupId extra, sets up the toolbar
 * and click listener, and then fills the address from the "name" extra. Tapping the address opens
 * the picker when the location permission check passes; otherwise the picker opens from the
 * request-124 result once it is granted. The "name" returned by the picker replaces the text
 * shown.
 */
package com.gardelix.forum.activity.Chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;

import g.q.a.a0.StorageUtils;

/**
 * 创建的群的地址信息
 */
public class NewGroupAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used so onActivityResult handles only replies coming from the picker.
     */
    public static final int REQUEST_PICK_ADDRESS = 100;

    public Toolbar toolbar;
    public TextView addressView;
    public Button nextButton;

    public String groupId;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group_address);
        setSlideBack();
        bindViews();

        // groupId stays null when there is no starting intent.
        if(getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
        }

        initView();
        getData();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        addressView = (TextView) findViewById(R.id.tv_address);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void getData() {
        // A missing or empty name leaves the text from the layout.
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            addressView.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, another request code or a reply with no data leaves the address unchanged.
        if(requestCode == REQUEST_PICK_ADDRESS
                && resultCode == RESULT_OK
                && data != null) {
            String poi = data.getStringExtra("name");
            String latitude = data.getStringExtra("latitude");
            String longitude = data.getStringExtra("longitude");
            // An empty picked name keeps the previous text.
            if(!TextUtils.isEmpty(poi)) {
                addressView.setText(poi);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied, nothing happens and the user can tap again.
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPickAddress();
        }
    }

    /**
     * Closes the screen directly, without calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void openPickAddress() {
        Intent intent = new Intent(this, PickAddressActivity.class);
        startActivityForResult(intent, REQUEST_PICK_ADDRESS);
    }

    private void initView() {
        // Sets up the toolbar with back navigation and an empty title.
        setBaseBackToolbar(toolbar, "");
        addressView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the address view has a case here; clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.tv_address: {
                // The picker needs the location: where it is missing it is asked for (request
                // 124) and the picker opens once it is granted.
                if(StorageUtils.checkLocationPermission(this)) {
                    openPickAddress();
                }
                break;
            }
        }
    }
}
