/*
 * Base fragment built on RxFragment that logs every lifecycle callback under the tag
 * BaseJavisFragment and ties the fragment to the RxBus event bus. Each log line is the subclass's
 * simple name joined directly to the callback name, for example CommonFragmentonStop. The fragment
 * registers itself in onCreate and unregisters in onDestroy, so subclass @Subscribe methods
 * receive events only between those two calls. Subclasses that override either method must call
 * super to keep this pairing.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle3.components.support.RxFragment

open class BaseJavisFragment : RxFragment() {


    override fun onStop() {
        super.onStop()

        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onStop")
    }

    override fun onStart() {
        super.onStart()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onStart")
    }

    override fun onPause() {
        super.onPause()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onResume")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onDestroy")
        // This balances the register in onCreate; without it the bus would keep delivering to, and
        // holding, a destroyed fragment.
        RxBus.get().unregister(this)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RxBus.get().register(this)
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onCreate")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onDetach")


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("BaseJavisFragment", this.javaClass.simpleName + "onViewCreated")

    }


}
