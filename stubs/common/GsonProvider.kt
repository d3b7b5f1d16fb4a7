// Stand-in for the pay SDK's Gson and context holder.
package common

import android.content.Context
import com.google.gson.Gson
import com.tools.app.AppContextHolder

object GsonProvider {
    private val gson = Gson()

    fun gson(): Gson = gson

    fun appContext(): Context = AppContextHolder.appContext
}
