import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Opens a connection to the WorkflowMax API at the base URL given (e.g. the stand-in,
 * stubs/WorkflowMaxStandIn.java), inserts a client and reads it back.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:xeroworkflowmax:BaseURL=" + args[0])) {
			PreparedStatement insert = conn.prepareStatement("INSERT INTO Clients (Name, Email) VALUES (?, ?)");
			insert.setString(1, "Example Ltd");
			insert.setString(2, "office@example.com");
			System.out.println("Inserted: " + insert.executeUpdate());
			PreparedStatement select = conn.prepareStatement("SELECT UUID, Name, Email FROM Clients WHERE Name = ?");
			select.setString(1, "Example Ltd");
			ResultSet rs = select.executeQuery();
			while (rs.next())
				System.out.println(rs.getString("UUID") + " " + rs.getString("Name") + " " + rs.getString("Email"));
		}
	}
}
