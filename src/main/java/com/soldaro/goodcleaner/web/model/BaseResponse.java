/*
 * Envelope holding only the success flag, which the packages, pushes and send-packages responses
 * extend.
 */
package com.soldaro.goodcleaner.web.model;

public class BaseResponse {

    public boolean success;

}
