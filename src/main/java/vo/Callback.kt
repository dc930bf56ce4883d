package vo

/**
 * 异步操作的回调接口
 */
interface Callback {

    /**
     * 成功时的回调
     * @param result 结果字符串
     */
    fun onSuccess(result: String)

    /**
     * 失败时的回调
     * @param error 错误信息
     */
    fun onFailure(error: String)

    /**
     * 完成时的回调
     */
    fun onComplete()
}
