/*
 * Declares an interface with no methods, so it offers no requests.
 */
package com.soldaro.goodcleaner.web;

public interface BriefNewsApi {
}
