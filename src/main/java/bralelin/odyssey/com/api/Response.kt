package bralelin.odyssey.com.api

/**
 * Takes the body of a successful call made through WebServiceClient.
 */
interface Response {
    fun gotoGetResponse(response: String)
}
