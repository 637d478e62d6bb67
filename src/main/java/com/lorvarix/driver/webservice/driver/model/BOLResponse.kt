/*
 * Reply with nothing beyond the success flag and messages it inherits.
 */
package com.lorvarix.driver.webservice.driver.model

class BOLResponse : BaseResponse()
