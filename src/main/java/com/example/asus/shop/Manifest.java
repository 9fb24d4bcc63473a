/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.example.asus.shop;

public  final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.asus.shop.permission.C2D_MESSAGE";
  }
}
