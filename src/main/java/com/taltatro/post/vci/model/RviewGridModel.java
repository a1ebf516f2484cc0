/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.taltatro.post.vci.model;

public class RviewGridModel {
}
