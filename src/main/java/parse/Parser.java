/*
 * Turns a string into a Document by wiring a new HtmlTreeBuilder, Tokeniser and CharacterReader
 * together by hand. It then pumps tokens from the tokeniser into the tree builder until a token of
 * type 6 arrives. Every builder field is assigned in parse before the loop starts, so all of that
 * setup must come before the first process call. The errors list comes from
 * ParseErrorList.noTracking.
 */
package parse;

import nodes.Document;

import htmlparser.CharacterReader;
import htmlparser.HtmlTreeBuilder;
import htmlparser.HtmlTreeBuilderState;
import htmlparser.ParseErrorList;
import htmlparser.ParseSettings;
import htmlparser.Token;
import htmlparser.Tokeniser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Парсер HTML-строки в документ.
 */
public final class Parser {
    /** Построитель дерева этого парсера. */
    public final HtmlTreeBuilder treeBuilder;
    /** Ошибки разбора; не собираются. */
    public final ParseErrorList errors = ParseErrorList.noTracking();

    /**
     * Only stores the builder; the static parse links the parser, builder and document to each
     * other.
     */
    public Parser(HtmlTreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
    }

    /**
     * Разбирает строку в документ.
     *
     * @param json входная строка для разбора.
     * @return разобранный документ.
     */
    public static Document parse(String json) {
        HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
        StringReader reader = new StringReader(json);
        parse.Parser parser = new parse.Parser(treeBuilder);
        (treeBuilder.doc = new Document()).parser = parser;
        treeBuilder.parser = parser;
        treeBuilder.settings = ParseSettings.htmlDefault;
        CharacterReader characterReader = new CharacterReader(reader, 32768);
        treeBuilder.reader = characterReader;
        ParseErrorList errors = (ParseErrorList) parser.errors;
        boolean trackErrors = errors.maxSize > 0;
        // Позиции переводов строк нужны только при сборе ошибок.
        if (trackErrors && characterReader.newlinePositions == null) {
            // Starts the newline index with an initial capacity of 409 entries, then fills it from
            // the reader's buffer.
            characterReader.newlinePositions = new ArrayList<>(409);
            characterReader.scanBufferForNewlines();
        } else if (!trackErrors) {
            // When errors are not tracked, any newline index left on the reader is cleared.
            characterReader.newlinePositions = null;
        }
        // Sets every piece of builder state to its start value: Initial insertion mode, new empty
        // stacks and lists, no head or form element, an empty base URI, and framesetOk true.
        treeBuilder.currentToken = null;
        treeBuilder.tokeniser = new Tokeniser(treeBuilder.reader, errors);
        treeBuilder.stack = new ArrayList<>(32);
        treeBuilder.seenTags = new HashMap<>();
        treeBuilder.baseUri = "";
        treeBuilder.state = HtmlTreeBuilderState.Initial;
        treeBuilder.originalState = null;
        treeBuilder.baseUriSetFromDoc = false;
        treeBuilder.headElement = null;
        treeBuilder.formElement = null;
        treeBuilder.formattingElements = new ArrayList<>();
        treeBuilder.tmplInsertMode = new ArrayList<>();
        treeBuilder.pendingTableCharacters = new ArrayList<>();
        treeBuilder.emptyEnd = new Token.EndTag();
        treeBuilder.framesetOk = true;
        treeBuilder.fosterInserts = false;
        Tokeniser tokeniser = treeBuilder.tokeniser;
        // Читает токены до конца ввода.
        while (true) {
            // While no token is waiting, runs the tokeniser's current state once to consume more
            // input, then checks again.
            if (!tokeniser.isEmitPending) {
                tokeniser.state.read(tokeniser, tokeniser.reader);
                continue;
            }
            // Buffered character data is sent first, through the shared charPending token, ahead
            // of any pending non-character token.
            StringBuilder charsBuilder = tokeniser.charsBuilder;
            int length = charsBuilder.length();
            Token.Character charPending = tokeniser.charPending;
            Token token = charPending;
            // Example: after reading "ab" the builder holds 2 chars, so "ab" becomes
            // charPending.data and the builder is emptied. isEmitPending stays true, so the next
            // pass takes the other branch.
            if (length != 0) {
                String str = charsBuilder.toString();
                charsBuilder.delete(0, charsBuilder.length());
                tokeniser.charsString = null;
                charPending.data = str;
            } else {
                String charsString = tokeniser.charsString;
                if (charsString != null) {
                    charPending.data = charsString;
                    tokeniser.charsString = null;
                } else {
                    // The flag is cleared and emitPending handed over only when no character data
                    // is left, so a tag read right after text arrives on the following pass.
                    tokeniser.isEmitPending = false;
                    token = tokeniser.emitPending;
                }
            }
            treeBuilder.process(token);
            // Each token is reset right after the builder has processed it, so the shared
            // charPending object starts clean for its next use.
            token.reset();
            // This is the loop's only exit. The reader is closed, the parse-only structures are
            // released, and the document is returned.
            if (token.type == 6) {
                treeBuilder.reader.close();
                treeBuilder.reader = null;
                treeBuilder.tokeniser = null;
                treeBuilder.stack = null;
                treeBuilder.seenTags = null;
                return treeBuilder.doc;
            }
        }
    }
}
