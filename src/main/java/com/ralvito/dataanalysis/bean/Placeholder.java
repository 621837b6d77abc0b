package com.ralvito.dataanalysis.bean;

// Footer item appended after the search results.
public final class Placeholder {



}
