/*
 * Adapts a one-argument function to a lifecycle Observer. With observerType 0 the function is cast
 * to LambdaDispatcher and each value is passed as UIState; any other type casts it to
 * ReportFormAction and passes the value unchanged. Equality and hash use only the wrapped
 * function, so two adapters around one function match.
 */
package app.home

import androidx.lifecycle.Observer
import app.list.ReportFormAction
import app.session.LambdaDispatcher
import com.brivolin.androidClassroom.model.UIState
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val observerType:Int, val function: Function1<*, Unit>) : Observer<Any?>, FunctionAdapter{
    override fun onChanged(value: Any?) {
        when(observerType){
            0-> (function as LambdaDispatcher).invoke(value as UIState<*>)
            else-> (function as ReportFormAction).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when(observerType) {
            0-> function as LambdaDispatcher
            else-> function as ReportFormAction
        }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            when(observerType) {
                0-> function.equals(other.getFunctionDelegate())
                else-> function.equals(other.getFunctionDelegate())
        }
    }

    override fun hashCode(): Int {
        return when(observerType) {
            0-> function.hashCode()
            else-> function.hashCode()
        }
    }
}
