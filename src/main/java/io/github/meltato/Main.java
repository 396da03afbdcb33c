package io.github.meltato;

public final class Main {

	public static void main(String[] args) {
	}

}
