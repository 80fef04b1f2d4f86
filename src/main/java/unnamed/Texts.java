package unnamed;

/**
 * The German texts that the modules' screens show.
 */
public class Texts {
    public static final String OK = "OK";
    public static final String SELECT = "Auswählen";
    public static final String OPEN = "Öffnen";
    public static final String DELETE = "Löschen";
    public static final String QUESTION = "Frage";
    public static final String LOADING = "Lade...";
    public static final String HISTORY = "Verlauf";
    public static final String CLEAR_HISTORY = "Verlauf löschen";
    public static final String OVERLAYS = "Overlays";
    public static final String SEARCH_TITLE = "Tracksuche";
    public static final String SEARCH_INFO = "Die Suche schickt den Kartenausschnitt an den Server.";
    public static final String SEARCH_NOW = "Jetzt suchen";
    public static final String SEARCH_UPGRADE = "Upgrade kaufen";
    public static final String SECURE = "Sichere";
    public static final String CONNECTION = "Verbindung";
    public static final String FTP_TITLE = "FTP-Zugriff";
    public static final String FTP_MENU_HINT = "Dateien über FTP austauschen";
    public static final String FTP_STATUS = "FTP-Server läuft unter:";
    public static final String FTP_STARTING = "Starte FTP-Server...";
    public static final String FTP_MESSAGE = "Gib diese Adresse in deinem FTP-Programm ein.";
    public static final String NO_NETWORK_TITLE = "Kein Netzwerk";
    public static final String NO_NETWORK_TEXT = "Keine WLAN-Verbindung gefunden. Ohne Netzwerk kann der FTP-Server nicht erreicht werden.";
    public static final String HEART_RATE_TITLE = "Herzfrequenz";
    public static final String HEART_RATE_HEADER = "Suche Geräte...";
    public static final String DEVICE_SELECT_TITLE = "Herzfrequenz-Empfänger";
    public static final String DEVICE_CHOICE_LABEL = "Empfänger";
    public static final String DEVICE_STATUS_LABEL = "Status";
    public static final String START_LABEL = "Start";
    public static final String STOP_LABEL = "Stopp";
    public static final String alertTitle = "Hinweis";
    public static final String permissionDeniedMessage = "Keine Berechtigung, die Datei zu lesen.";
}
