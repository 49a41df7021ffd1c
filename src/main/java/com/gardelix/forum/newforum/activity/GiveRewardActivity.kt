/*
 * Shows reward options as radio buttons and returns the chosen step's cash through a static
 * callback. navToActivity stores the listener in the companion object before it starts the
 * activity. init inflates the layout, requests the publish-init config and attaches the confirm
 * listener. When the response arrives, it fills rewardSteps and builds one button per step.
 * Confirm passes the selected step's cash to the listener and closes the screen.
 */
package com.gardelix.forum.newforum.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.gardelix.forum.R
import com.gardelix.forum.base.BaseActivity
import com.gardelix.forum.base.retrofit.BaseEntity
import com.gardelix.forum.base.retrofit.QfCallback
import com.gardelix.forum.newforum.entity.PublishInitConfig
import com.gardelix.forum.newforum.entity.RewardStepBean
import com.gardelix.forum.newforum.callback.GetDataListener
import common.base.network.ApiClient
import lib.forum.app.api.ForumApi
import retrofit2.Call

class GiveRewardActivity : BaseActivity() {

    private var rewardSteps: List<RewardStepBean> = emptyList()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_give_reward)
        initView()
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // Nothing happens when no step is selected, which includes any click made before the
            // response has filled the list.
            val step = rewardSteps.firstOrNull { it.isSelect } ?: return@setOnClickListener
            callBack?.getData(step.cash)
            finish()
        }
    }

    private fun initView() {
        ApiClient.getInstance().create(ForumApi::class.java).getPublishInit().enqueue(object : QfCallback<BaseEntity<PublishInitConfig>>() {
            override fun onSuc(entity: BaseEntity<PublishInitConfig>) {
                // A null reward_step becomes an empty list, so no buttons are built and confirm
                // stays inert.
                rewardSteps = entity.data.reward_step ?: emptyList()
                val group = findViewById<RadioGroup>(R.id.rg_reward_step)!!
                rewardSteps.forEach { step ->
                    group.addView(RadioButton(this@GiveRewardActivity).apply {
                        text = step.title
                        isChecked = step.isSelect
                        // Copies each button's checked state into its step, because the confirm
                        // handler reads the selection from the steps, not from the group.
                        setOnCheckedChangeListener { _, checked -> step.isSelect = checked }
                    })
                }
            }

            // Other result codes, failures and completion are ignored, so the list stays empty in
            // those cases.
            override fun onOtherRet(entity: BaseEntity<PublishInitConfig>, ret: Int) {}

            override fun onFail(call: Call<BaseEntity<PublishInitConfig>>, t: Throwable, code: Int) {}

            override fun onAfter() {}
        })
    }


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
            // The listener is stored before the activity launches so that the new instance's
            // confirm handler can reach it.
            setCallBack(callback)
            context.startActivity(intent)
        }
    }

}
