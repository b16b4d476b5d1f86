/*
 * Empty serializable type with no fields, used as CommonResponseModel's payload.
 */
package bralelin.odyssey.com.model

import java.io.Serializable

class DataModel : Serializable
