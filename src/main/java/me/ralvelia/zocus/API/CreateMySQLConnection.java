/*
 * Declares an empty public class with no fields or methods.
 */
package me.ralvelia.zocus.API;

public class CreateMySQLConnection {

}
