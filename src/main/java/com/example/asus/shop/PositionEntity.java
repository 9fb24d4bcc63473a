/*
 * Declares an empty class; SurroundShopFragment holds a field of this type.
 */
package com.example.asus.shop;

public class PositionEntity {
}
