package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.showToastRes
import payment.PayGlobals

/**
 * The pay panel of VipAct. Its button asks the pay SDK to buy; a failed purchase shows a toast.
 */
class PayBannerFragment : BaseFragment() {

    companion object {
        private var callback: (() -> Unit)? = null

        fun setCallback(value: (() -> Unit)?) {
            callback = value
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.pay).setOnClickListener {
            PayGlobals.launchPurchase(requireActivity(), "vip", object : PayGlobals.PurchaseCallback {
                override fun reportFailure(code: Int, message: String?) {
                    showToastRes(R.string.pay_not_paid)
                }
            })
        }
    }
}
