/*
 * Main loads three YAML files (config, reports, messages) into public fields when the plugin
 * object is constructed, and the three command executors read and write those fields directly.
 * onEnable schedules a one-off save of all three files, fills in any missing message texts, and
 * builds the chat prefix. It then registers the commands, writing progress lines to the console.
 * The message defaults and the prefix must exist before anything reads them: an absent key gives
 * null, and the following replace call would throw.
 */
package de.VelveVan.Reporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Stays null until onEnable sets it; every executor puts it in front of its chat lines.
	 */
	public String prefix = null;
	/**
	 * Each file is read when the instance is built, before onEnable runs, and the relative path is
	 * resolved against the server's working directory.
	 */
	public File configfile = new File("plugins/ExampleDev-Reporter", "config.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(configfile);
	public File reportsfile = new File("plugins/ExampleDev-Reporter", "reports.yml");
	/**
	 * Holds every ReportN section and is shared as the live store by Report, Reports and
	 * ReportsManager.
	 */
	public FileConfiguration reports = YamlConfiguration.loadConfiguration(reportsfile);
	public File messagesfile = new File("plugins/ExampleDev-Reporter", "messages.yml");
	public FileConfiguration message = YamlConfiguration.loadConfiguration(messagesfile);
	public ArrayList<String> pluginlist = new ArrayList<String>();
	
  public void onEnable()
  {
    // Runs once, 1200 ticks (about 60 seconds at 20 ticks per second) after enabling, on the main
    // thread; save failures are swallowed.
    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
    {
      public void run()
      {
        try
        {
          Main.this.cfg.save(Main.this.configfile);
          Main.this.reports.save(Main.this.reportsfile);
          Main.this.message.save(Main.this.messagesfile);
        }
        catch (Exception e) {}
      }
    }, 1200L);
    
    ConsoleCommandSender console = Bukkit.getConsoleSender();
    
    YamlConfiguration.loadConfiguration(this.messagesfile);
    try
    {
      this.message.save(this.messagesfile);
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    
    // Must run before the console lines below, because they read keys such as ReporterLoading that
    // only the defaults guarantee.
    createMessages();
    
    // The prefix default is set apart from createMessages but follows the same rule: only a
    // missing key is filled, so an edited value survives.
    if (this.message.getString("Prefix") == null) {
        this.message.set("Prefix", "&8[&6ExampleDev&7.&6example&8]");
    }
    // Turns '&' colour markers into the section-sign codes the client renders, for example "&8["
    // becomes "§8[", and the trailing space separates the prefix from each message.
    this.prefix = this.message.getString("Prefix").replace('&', '§');
    this.prefix += " ";
    try
    {
      // Persists the Prefix default, which createMessages has already saved past.
      this.message.save(this.messagesfile);
    }
    catch (IOException e) {}
    console.sendMessage(this.prefix + this.message.getString("ReporterLoading").replace('&', '§'));
    
    // Config is handled before commands are registered, so the executors see the same loaded
    // objects.
    loadConfig();
    console.sendMessage(this.prefix + this.message.getString("ReporterLoadedConfig").replace('&', '§'));
    registerCommands();
    console.sendMessage(this.prefix + this.message.getString("ReporterLoadedCommands").replace('&', '§'));
    console.sendMessage(this.prefix + this.message.getString("ReporterActivated").replace('&', '§'));
  }
  
  /**
   * Writes the in-memory cfg and reports back to their files; any exception is ignored.
   */
  public void loadConfig() {
    YamlConfiguration.loadConfiguration(this.configfile);
    YamlConfiguration.loadConfiguration(this.reportsfile);
    try
    {
      this.cfg.save(this.configfile);
      this.reports.save(this.reportsfile);
    }
    catch (Exception e) {}
  }
  
  /**
   * Each name must be declared in the plugin's command descriptor, otherwise getCommand returns
   * null and setExecutor throws.
   */
  public void registerCommands()
  {
    Report cReport = new Report(this);
    getCommand("report").setExecutor(cReport);
    Reports cReports = new Reports(this);
    getCommand("reports").setExecutor(cReports);
    ReportsManager cReportsManager = new ReportsManager(this);
    getCommand("reportsmanager").setExecutor(cReportsManager);
  }
  
  /**
   * Writes a default text only for keys that have no value, so a server's customised messages are
   * kept, then saves the file once at the end.
   */
  public void createMessages() {
    if (this.message.getString("ReporterLoading") == null) {
        this.message.set("ReporterLoading", "&eReporter is loading...");
    }
    if (this.message.getString("ReporterLoadedConfig") == null) {
        this.message.set("ReporterLoadedConfig", "&eReporter loaded Config");
    }
    if (this.message.getString("ReporterLoadedCommands") == null) {
        this.message.set("ReporterLoadedCommands", "&eReporter loaded Commands");
	}
	if (this.message.getString("ReporterActivated") == null) {
        this.message.set("ReporterActivated", "&aReporter activated");
	}
	if (this.message.getString("ReportUsage") == null) {
        this.message.set("ReportUsage", "&cUsage: /report [Player] [Reason]");
	}
	if (this.message.getString("ReportReason") == null) {
        this.message.set("ReportReason", "&3Reason&7:");
	}
	if (this.message.getString("ReportReasons") == null) {
        this.message.set("ReportReasons", "&eHACKS&7, &eSPAM&7, &eINSULT&7, &eTEAMING");
	}
	if (this.message.getString("ReportInCooldown") == null) {
        this.message.set("ReportInCooldown", "&cPlease wait before reporting again");
	}
	if (this.message.getString("ReportPlayerIsNotOnline") == null) {
        this.message.set("ReportPlayerIsNotOnline", "&cThat Player is not online");
	}
	if (this.message.getString("ReportSend") == null) {
        this.message.set("ReportSend", "&aThe Report has been send");
	}
	if (this.message.getString("StaffNewReport") == null) {
        this.message.set("StaffNewReport", "&3\u2503 &c\u2022 &3\u2503 &aNew Report \u00bb ");
	}
	if (this.message.getString("ReportsReportFrom") == null) {
        this.message.set("ReportsReportFrom", "&3Report from &c\u00bb &e");
	}
	if (this.message.getString("ReportsReportedPlayer") == null) {
        this.message.set("ReportsReportedPlayer", "&3Reported player &c\u00bb &e");
	}
	if (this.message.getString("ReportsReason") == null) {
        this.message.set("ReportsReason", "&3Reason &c\u00bb &e");
	}
	if (this.message.getString("ReportsTime") == null) {
        this.message.set("ReportsTime", "&3Time &c\u00bb &e");
	}
	if (this.message.getString("ReportsDate") == null) {
        this.message.set("ReportsDate", "&3Date &c\u00bb &e");
	}
	if (this.message.getString("NoPermissions") == null) {
        this.message.set("NoPermissions", "&cNo Permissions");
	}
	if (this.message.getString("ReportsState") == null) {
        this.message.set("ReportsState", "&3State &c\u00bb &e");
	}
	if (this.message.getString("ReportsManagerChangedReport") == null) {
        // Already mixes '&' and '§'; the conversion at use time handles the rest, and
        // ReportsManager fills %0% with the report number and %1% with the new status.
        this.message.set("ReportsManagerChangedReport", "&3You Changed the §eReport %0% §3to §a%1%");
	}
	if (this.message.getString("ReportsManagerReportNotFound") == null) {
        this.message.set("ReportsManagerReportNotFound", "&cThis Report Number not exist");
	}
	if (this.message.getString("ReportsManagerUsage") == null) {
        // The three status words listed here are the only ones ReportsManager accepts.
        this.message.set("ReportsManagerUsage", "&cUsage /reportsmanager [ReportNummer] [Status: INBEARBEITUNG|BEARBEITET|ENTFERNT]");
	}
	if (this.message.getString("ReportsManagerReportNumber") == null) {
        this.message.set("ReportsManagerReportNumber", "&cPlease name a Report Number");
	}
    try {
      	this.message.save(this.messagesfile);
    }
    catch (IOException e) {
      	e.printStackTrace();
    }
  }
}
