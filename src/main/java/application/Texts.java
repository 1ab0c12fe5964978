/*
 * Holds two parallel arrays of interface strings and serves entries by index from whichever array
 * setLang selected. Callers refer to texts only by number, so te and ts must keep the same length
 * and the same order. An entry added to one array needs its counterpart at the same index in the
 * other. get reads the array chosen by setLang, which leaves t null until setLang has run.
 */
package application;

public class Texts {

	// all texts in English and Swedish
	String te[] = { "Start a new game", "Quit game", "Statistics",
			"Settings", "Help and about", "I've had emough", 
			"Error reading config file ",
			"Click Play button to start a new game",
			"You are a winner!", "You lose this game!", "You're pathetic!",
			"OK - well done!", "Sorry - try again!",
			"Hmm - another loss, I'm afraid. Quit?",
			"Confirmation", "Closing program", "Wanna save the game?", "Yes", "No", "Cancel",
			"Loading saved game...", "Cannot read saved game file!",
			"Not a legal move!", "Bank pile has been emptied now!",
			"If no moves - click bank pile", "New game started",
			"Game settings", "Language:", "  Show removed cards info",
			 "",
			"Allowed bank flips:", "Sound effects", "  Activate", "Card decks",
			"Background", "Choose a card deck", "Cardbacks",
			"Choose cardbacks", "Choose background", "Click image to select",
	        "Close", 
			"When time seems to be", "standing still...", "Help", "Scoring",
			"Last score:", "High score:", "In a row", "Winning streak:",
			"Losing streak:", "Present:", "Totals", "Wins:", "Losses:",
			"Win ratio:", "Trend", "Reset", " - new record!",
			"Reset puzzle", "Backward", "Mark position", "Return to mark",
			"Forward", "To last position", "Cards left:", "Score:", "Time:",
			"Game nr: ", "Want to discard your lousy record?",
			"Flips left:", "Go buy a lottery ticket!",
			"What incredible luck!!!", "Not exactly fast, are we?",
			"Nice going!", "That was soo good!", "Sheer luck!!!",
			"Get a life!!!", "Not too bad!", "Piece of cake!",
			"Why don't you quit now!", "Sorry, but you're a loser!",
			"That was really lousy!", "Consider this as time lost!",
			"Hmmm, you know the rules?", "You're a joke!", "Bad luck, maybe?",
			"Get a life!", "My grandma plays better!", "It's not that easy!",
			"You'd better quit now!", "Your record sucks!",
			"Aren't you ashamed?", "Nothing to brag about!",
			"Click to remove cards", "Flip cards to bank",
			"Saved game loaded", "Click to turn up a new card", "No moves!",
			"A possible pair", "No more pair available", "Window size", 
			"mini", "small", "large", "full", ""};

	/**
	 * Entries line up with te one for one. For example, index 58 is Återställ pusslet where te has
	 * Reset puzzle, and index 69 is Flips kvar where te has Flips left.
	 */
	String ts[] = { "Starta ett nytt spel", "Avsluta spelet", "Statistik",
			"Inställningar", "Hjälp och Om", "Jag har fått nog",
			"Fel vid inläsning av config-filen ",			
			"Klicka på Spela-knappen för att starta ett nytt spel",
			"Du är en vinnare!", "Det här spelet förlorar du!", "Du är patetisk!",
			"OK - bra gjort!", "Sorry - försök igen!",
			"Hmm - en ny förlust är jag rädd. Avsluta?",
			"Bekräftelse", "Avslutar programmet", "Vill du spara spelet?", "Ja", "Nej", "Avbryt",
			"Laddar sparat spel...", "Kan inte läsa in sparat spel!",
			"Felaktigt drag!", "Banken är tömd nu!",
			"Om inget drag - klicka på bank-högen", "Nytt spel startat",
			"Spelet", "Språk:", "  Visa borttagna kort info", "",
			"Max bank-vändningar:", "Ljudeffekter", "  Aktivera",
			"Spelkort", "Bakgrund", "Välj en kortlek", "Baksidor",
			"Välj baksida", "Välj bakgrund", "Klicka på bilden för att välja",
			"Stäng",
			"När tiden verkar", "stå still...", "Hjälp", "Poäng",
			"Senaste:", "Högsta:", "I rad", "Vinster:",
			"Förluster:", "Senast:", "Totalt", "Vinster:",
			"Förluster:", "Vinstandel:", "Trend", "Nollställ", " - rekord!",
			"Återställ pusslet", "Bakåt", "Markera läge", "Åter markerat läge",
			"Framåt", "Åter sista läge", "Kort kvar:", "Poäng:", "Tid:",
			"Spel nr: ", "Vill du rensa din usla historia?",
			"Flips kvar:", "Köp en lott!", "Snacka om tur!!!",
			"Du är inte snabb, direkt", "Snyggt jobbat!",
			"Det där var såå bra!", "Ren tur!!!", "Skaffa ett liv!!!",
			"Inte så dåligt!", "Lätt som en plätt!",
			"Varför inte lägga av nu?", "Sorry, men du är en loser!",
			"Det där var riktigt uselt!", "Se det här som förlorad tid!",
			"Hmmm, kan du reglerna?", "Du är ett skämt!", "Ren otur, kanske?",
			"Skaffa ett liv!", "Min mormor spelar bättre!",
			"Inte så lätt - tydligen!", "Varför inte lägga av nu?",
			"Ditt rekord suger!", "Borde du inte skämmas?",
			"Inget att skryta om!", "Klicka för att ta bort kort",
			"Vänd tillbaka korten", "Sparat spel inläst",
			"Klicka för att vända upp ett nytt kort", "Inget drag!",
			"Ett möjligt par", "Inga fler par finns", "Fönsterstorlek", 
			"mini", "liten", "stor", "full", ""
			};
	/**
	 * Refers to te or ts itself rather than a copy, so every get call reads the selected array
	 * directly.
	 */
	String t[];

	public void setLang(int l){
		// Only 0 selects te. Any other value, including negatives, selects ts.
		if(l==0)
			t = te;
		else
			t = ts;
	}
	
	public String get(int tnr) {			
		// Throws NullPointerException if setLang has not been called yet, and
		// ArrayIndexOutOfBoundsException for an index outside the selected array.
		return t[tnr];
	}
}
