/*
 * Manages plugins/Rewards/mysql.yml, relative to the server's working directory. setStart writes
 * default connection settings, and readDate copies the five values into the static fields of
 * MySQL. Each method reloads the file from disk. Without a prior setStart, readDate reads null for
 * any key the file lacks.
 */
package eu.belvira.minecraft.database;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQLFile {
	
	public void setStart() {
		  FileConfiguration cfg = getFileConfiguration();
		  // With copyDefaults(true), save writes the defaults only for absent keys, and entries
		  // already in the file keep their values.
		  cfg.options().copyDefaults(true);
		  cfg.addDefault("Database.Host", "localhost");
		  cfg.addDefault("Database.Port", "3306");
		  cfg.addDefault("Database.Database", "rewards");
		  cfg.addDefault("Database.Username", "localhost");
		  cfg.addDefault("Database.Password", "password");
		  try {
		   cfg.save(getFile());
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		 }
	
	public void readDate() {
		FileConfiguration cfg = getFileConfiguration();
		MySQL.host = cfg.getString("Database.Host");
		MySQL.port = cfg.getString("Database.Port");
		MySQL.database = cfg.getString("Database.Database");
		MySQL.username = cfg.getString("Database.Username");
		MySQL.password = cfg.getString("Database.Password");
	}
	
	private File getFile() {
		  return new File("plugins/Rewards", "mysql.yml");
		 }
	
	private FileConfiguration getFileConfiguration() {
		  return YamlConfiguration.loadConfiguration(getFile());
		 }
	
	

}
