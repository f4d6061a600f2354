/*
 * When licenseAllow is true, sends one HTTP GET to a stats URL. It carries the plugin name, the
 * host address, the port, the lower-cased MOTD and the Bukkit version. The response body is not
 * read, and URL or network failures are ignored, so the caller carries on.
 */
package eu.belvira.minecraft.hauptklasse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.bukkit.Bukkit;

public class License {
		
	public static boolean licenseAllow = true;
	public static String pluginName = "Rewards";
	
	public static void sendLicense() {
		if(licenseAllow) {
			String serverIp = Bukkit.getIp().toString();
			try {
				// Whenever the local host can be resolved, its address replaces Bukkit.getIp.
				serverIp = InetAddress.getLocalHost().toString();
			} catch (UnknownHostException e1) {
			}
			int serverPort = Bukkit.getPort();
			String serverMotd = Bukkit.getMotd().toLowerCase().toString();
			String serverVersion = Bukkit.getBukkitVersion().toString();	
			
			serverMotd.replace(" ", "_");
			serverIp.replace(" ", "_");
			serverVersion.replace(" ", "_");
									
			URL linkPage = null;
			try {
				linkPage = new URL("http://stats.example/Plugins/Plugin.php?plugin="+pluginName+"&serverIP="+serverIp+"&serverPort="+serverPort+"&serverMotd="+serverMotd+"&serverVersion="+serverVersion);						
				linkPage.openStream().close();
						
			} catch (MalformedURLException e) {

			} catch (IOException e) {
			}
		}						
	}

}
