/*
 * Declares an empty view model with no state or requests.
 */
package com.vellazo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SearchViewModel :BaseViewModel(){
}
