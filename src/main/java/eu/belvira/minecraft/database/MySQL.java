/*
 * Exposes the JDBC connection kept in Main.con, closes it on disconnect and reports whether one is
 * set; MySQLFile.readDate fills the static connection settings below.
 */
package eu.belvira.minecraft.database;

import eu.belvira.minecraft.hauptklasse.Main;

import java.sql.Connection;
import java.sql.SQLException;

public class MySQL {
	
	/**
	 * Filled from mysql.yml; a key missing from the file leaves its field null.
	 */
	public static String host, port, database, username , password;

	
	public static void disconnect() {
		  if(Main.con != null) {
		   try {
		    Main.con.close();
		    System.out.println(Main.prefix + " <MySQL> Disconnected!");
		   } catch (SQLException e) {
		    e.printStackTrace();
		   }
		  }
		 }
	
	
	public static boolean isConnected() {
		 return (Main.con == null ? false : true);
		}
	
	public static Connection getConnection() {
		  return Main.con;
		 }
	
	

}
