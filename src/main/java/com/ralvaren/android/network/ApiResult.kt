/*
 * Holds a result or an error message; success means data is non-null.
 */
package com.ralvaren.android.network

data class ApiResult<out T> @JvmOverloads constructor(val data: T? = null, val errorMessage: String? = null) {
    val isSuccess: Boolean = data != null
}
