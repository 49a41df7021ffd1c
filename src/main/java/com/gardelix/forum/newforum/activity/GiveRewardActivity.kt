package com.gardelix.forum.newforum.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.gardelix.forum.R
import com.gardelix.forum.base.BaseActivity
import com.gardelix.forum.newforum.callback.GetDataListener

class GiveRewardActivity : BaseActivity() {

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_give_reward)
        initView()
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        }
    }

    private fun initView() {

    }


    /**
     * Holds the callback statically so it survives the activity being started through an Intent,
     * which cannot carry a listener.
     */
    companion object Instance{

        @JvmField
        var callBack: GetDataListener<String>? = null
        fun getCallBack(): GetDataListener<String>? {
            return callBack
        }
        fun setCallBack(callBack: GetDataListener<String>?) {
            this.callBack = callBack
        }

        @JvmStatic
        fun navToActivity(context: Context, callback:GetDataListener<String>?) {
            val intent = Intent(context, GiveRewardActivity::class.java)
            // Stored before starting the activity so it is already set when the new screen runs;
            // the next call replaces it.
            setCallBack(callback)
            context.startActivity(intent)
        }
    }

}
